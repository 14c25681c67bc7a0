package com.zalberio.midev.wfs.resource;

import com.zalberio.midev.wfs.featuretype.v1.FeatureType;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Utility methods for feature type JAXB beans.
 */
public final class IOUtils {

    /**
     * A JAXBContext is thread-safe and costly to build, so it is built once. Marshallers and
     * unmarshallers are not thread-safe, so each call creates its own.
     */
    private static final JAXBContext CONTEXT;

    static {
        try {
            CONTEXT = JAXBContext.newInstance(FeatureType.class);
        } catch (JAXBException e) {
            // If this fails, class initialization fails, and every later use of this class fails
            // too.
            throw new RuntimeException(e);
        }
    }


    private IOUtils() { }


    /**
     * Writes the specified feature type via an {@link IXmlWriter}.
     * @param featureType The feature type to be written into the xml.
     * @param xmlWriter The xml writer.
     */
    public static void write(FeatureType featureType, IXmlWriter xmlWriter) {
        Objects.requireNonNull(xmlWriter, "Specified xmlWriter cannot be null.");

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        write(featureType, outputStream);
        // Decoded as UTF-8 because that is the marshaller's default output encoding.
        String xml = new String(outputStream.toByteArray(), StandardCharsets.UTF_8);

        xmlWriter.writeRaw(xml);
    }

    /**
     * Writes the specified feature type to the specified output stream.
     * @param featureType The feature type.
     * @param outputStream The output stream. Cannot be {@code null}.
     */
    public static void write(FeatureType featureType, OutputStream outputStream) {
        try {
            Marshaller marshaller = CONTEXT.createMarshaller();
            // Fragment mode leaves out the XML declaration, so the output can be written raw into
            // the surrounding document.
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
            marshaller.marshal(featureType, outputStream);
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }

    public static FeatureType read(String xml) {
        Objects.requireNonNull(xml, "Specified xml cannot be null.");

        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

        return read(inputStream);
    }

    public static FeatureType read(InputStream inputStream) {
        Objects.requireNonNull(inputStream, "Specified inputStream cannot be null.");

        try {
            // Throws ClassCastException if the root element does not unmarshal to a FeatureType.
            return (FeatureType)CONTEXT.createUnmarshaller().unmarshal(inputStream);
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        }
    }

    public static FeatureType read(IXmlReader xmlReader) {
        Objects.requireNonNull(xmlReader, "Specified xmlReader cannot be null.");

        String outerXml = xmlReader.readOuterXml();

        byte[] bytes = outerXml.getBytes(StandardCharsets.UTF_8);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

        return read(inputStream);
    }
}
