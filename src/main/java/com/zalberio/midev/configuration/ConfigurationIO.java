package com.zalberio.midev.configuration;

import com.zalberio.midev.util.MapInfoRuntimeException;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderImpl;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

/** Reads and writes the configuration JAXB beans, and the DOM elements they keep. */
public final class ConfigurationIO {

    /** One context per bean class, built once: contexts are thread-safe and costly to build. */
    private static final Map<Class<?>, JAXBContext> CONTEXTS = new ConcurrentHashMap<>();

    private ConfigurationIO() { }

    /** Unmarshals the reader's stream; content of another root element is refused. */
    public static <T> T read(Class<T> type, InputStreamConfigReader reader) {
        return call(() -> type.cast(context(type).createUnmarshaller().unmarshal(reader.getInputStream())));
    }

    /** Marshals the bean as a fragment (no XML declaration) and writes it raw. */
    public static void write(Object bean, IXmlWriter xmlWriter) {
        xmlWriter.writeRaw(call(() -> {
            Marshaller marshaller = context(bean.getClass()).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
            StringWriter out = new StringWriter();
            marshaller.marshal(bean, out);
            return out.toString();
        }));
    }

    /** @return A reader on the element, standing alone as a document */
    public static IXmlReader reader(Element element) {
        LSSerializer serializer = ((DOMImplementationLS) element.getOwnerDocument().getImplementation()).createLSSerializer();
        serializer.getDomConfig().setParameter("xml-declaration", false);
        return new XmlReaderImpl(new ByteArrayInputStream(serializer.writeToString(element).getBytes(StandardCharsets.UTF_8)), false);
    }

    public static Element element(String markup) {
        return call(() -> {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(new ByteArrayInputStream(markup.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        });
    }

    private static JAXBContext context(Class<?> type) {
        return CONTEXTS.computeIfAbsent(type, t -> call(() -> JAXBContext.newInstance(t)));
    }

    private static <V> V call(Callable<V> action) {
        try {
            return action.call();
        } catch (Exception e) {
            throw new MapInfoRuntimeException(e.toString(), e);
        }
    }
}
