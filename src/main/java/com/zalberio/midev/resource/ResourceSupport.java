package com.zalberio.midev.resource;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.util.MapInfoRuntimeException;
import com.zalberio.midev.xml.mws.INamedResourceReader;
import com.zalberio.midev.xml.read.XmlReaderImpl;
import com.zalberio.midev.xml.write.IXmlWriter;
import com.zalberio.midev.xml.write.XmlWriterImpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import javax.jcr.Node;
import javax.jcr.RepositoryException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

/**
 * Holds what a named resource keeps: its resource, its name, its content and where it is stored.
 * <p>
 * A resource is stored as a node named by its id, of type {@code mi:} and the owner's simple class
 * name, with a {@code jcr:content} child that holds the XML content ({@code jcr:data}), the time
 * it was last written ({@code jcr:lastModified}) and the references parsed from the content
 * ({@code mi:references}). Where no reader is given, the owner reads the content; the owner
 * always writes it.
 *
 * @param <T> The type of the resource held
 */
public final class ResourceSupport<T> {

    /**
     * The namespace of the resource node types and of their properties.
     */
    private static final String NAMESPACE = "http://www.zalberio.com/midev/repository";
    private static final String CONTENT = "jcr:content";
    private static final String DATA = "jcr:data";
    private static final String LAST_MODIFIED = "jcr:lastModified";
    private static final String REFERENCES = "mi:references";

    private final INamedResource<T> m_owner;
    private final INamedResourceReader<T> m_reader;
    private final IReferenceResolver m_resolver;
    private T m_resource;
    private String m_id;
    /**
     * The content given, loaded or stored; null where the resource was given and not yet stored.
     */
    private String m_content;
    private String m_path;
    private Calendar m_lastModified;
    private Node m_node;

    /**
     * The owner reads the content and, where it is one, resolves the references, as the other
     * constructors that are given the owner do.
     */
    public ResourceSupport(final INamedResource<T> owner, final T resource) {
        this(owner, owner, resource, null, owner instanceof IReferenceResolver ? (IReferenceResolver) owner : null);
    }

    public ResourceSupport(final INamedResource<T> owner, final INamedResourceReader<T> reader, final IReferenceResolver resolver) {
        this(owner, reader, (T) null, null, resolver);
    }

    public ResourceSupport(final INamedResource<T> owner, final T resource, final String name, final IReferenceResolver resolver) {
        this(owner, owner, resource, name, resolver);
    }

    public ResourceSupport(final INamedResource<T> owner, final INamedResourceReader<T> reader, final T resource, final String name,
                           final IReferenceResolver resolver) {
        m_owner = owner;
        m_reader = reader == null ? owner : reader;
        m_resolver = resolver;
        m_resource = resource;
        m_id = name;
    }

    /**
     * Reads the resource from the content at once, so malformed content is refused here.
     */
    public ResourceSupport(final INamedResource<T> owner, final INamedResourceReader<T> reader, final String content, final String name,
                           final IReferenceResolver resolver) {
        this(owner, reader, (T) null, name, resolver);
        m_content = content;
        m_resource = read(content, new TableDepot());
    }

    private ResourceSupport(final ResourceSupport<T> toCopy) {
        this(toCopy.m_owner, toCopy.m_reader, toCopy.m_resource, toCopy.m_id, toCopy.m_resolver);
        m_content = toCopy.m_content;
        m_path = toCopy.m_path;
        m_lastModified = toCopy.m_lastModified;
        m_node = toCopy.m_node;
    }

    /**
     * @param xpath An XPath that finds a node in a resource kind's content
     * @return The compiled expression
     */
    public static XPathExpression createIdentifier(final String xpath) {
        try {
            return XPathFactory.newInstance().newXPath().compile(xpath);
        } catch (XPathExpressionException e) {
            throw new IllegalArgumentException(xpath, e);
        }
    }

    public T getResource() {
        return m_resource;
    }

    public String getId() {
        return m_id;
    }

    public String getPath() {
        return m_path;
    }

    public Calendar getLastModified() {
        return m_lastModified;
    }

    /**
     * @return The node type: "mi:" and the owner's simple class name
     */
    public String getType() {
        return "mi:" + m_owner.getClass().getSimpleName();
    }

    public String getTypeCND() {
        return "<mi = '" + NAMESPACE + "'>\n[" + getType() + "] > nt:unstructured\n";
    }

    /**
     * @return This kind's type when the expression finds a node in the document, else null
     */
    public String getType(final Document doc, final XPathExpression identifier) {
        try {
            return identifier.evaluate(doc, XPathConstants.NODE) != null ? getType() : null;
        } catch (XPathExpressionException e) {
            return null;
        }
    }

    /**
     * @return The content given or loaded, else what the owner writes for the resource
     */
    public String getContent() {
        if (m_content != null) {
            return m_content;
        }
        if (m_resource == null) {
            return null;
        }
        XmlWriterImpl writer = new XmlWriterImpl();
        m_owner.write(m_resource, writer);
        return writer.toString();
    }

    public void loadFrom(final Node node, final TableDepot tableDepot) {
        try {
            Node content = node.getNode(CONTENT);
            try (InputStream in = content.getProperty(DATA).getBinary().getStream()) {
                m_content = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            m_resource = read(m_content, tableDepot);
            m_lastModified = content.getProperty(LAST_MODIFIED).getDate();
            m_id = node.getName();
            m_path = node.getPath();
            m_node = node;
        } catch (RepositoryException | IOException e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Adds the resource's node, named by its id, under the parent. The caller saves the session.
     */
    public void saveTo(final Node parent) {
        try {
            String content = getContent();
            Node node = parent.addNode(m_id, getType());
            write(node.addNode(CONTENT, "nt:unstructured"), content, Calendar.getInstance());
        } catch (RepositoryException e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Writes the resource's content over that of a stored resource. The caller saves the session.
     */
    public void updateTo(final Node node) {
        try {
            String content = getContent();
            Node contentNode = node.getNode(CONTENT);
            // The time moves on even within the clock's resolution, so readers see the change.
            Calendar now = Calendar.getInstance();
            long stored = contentNode.getProperty(LAST_MODIFIED).getDate().getTimeInMillis();
            if (now.getTimeInMillis() <= stored) {
                now.setTimeInMillis(stored + 1);
            }
            write(contentNode, content, now);
        } catch (RepositoryException e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
    }

    private void write(final Node contentNode, final String content, final Calendar lastModified) throws RepositoryException {
        contentNode.setProperty(DATA, contentNode.getSession().getValueFactory().createBinary(
                new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8))));
        contentNode.setProperty(LAST_MODIFIED, lastModified);
        List<String> references = m_resolver == null ? List.of() : m_resolver.parseReferences(content);
        contentNode.setProperty(REFERENCES, references.toArray(new String[0]));
        // What was stored counts as loaded, so the resource equals one loaded from the node.
        m_content = content;
        Node node = contentNode.getParent();
        m_id = node.getName();
        m_path = node.getPath();
        m_lastModified = contentNode.getProperty(LAST_MODIFIED).getDate();
        m_node = node;
    }

    public ResourceSupport<T> getCopy() {
        return new ResourceSupport<>(this);
    }

    /**
     * @param session The session to look in; null for the session the resource came from
     * @return Whether the stored resource's last-modified time differs from the one loaded or
     * saved, or the stored resource is gone; false for a resource never stored
     */
    public boolean isModified(final Session session) {
        if (m_node == null) {
            return false;
        }
        try {
            javax.jcr.Session jcrSession = session == null ? m_node.getSession() : session.getJCRSession();
            String lastModified = m_path + "/" + CONTENT + "/" + LAST_MODIFIED;
            return !jcrSession.propertyExists(lastModified)
                    || jcrSession.getProperty(lastModified).getDate().getTimeInMillis() != m_lastModified.getTimeInMillis();
        } catch (RepositoryException e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
    }

    public boolean isModified() {
        return isModified(null);
    }

    /**
     * @return Every text found between the start and the end marker, its entities and character
     * references decoded
     */
    public List<String> parseReferences(final String content, final String start, final String end) {
        List<String> references = new ArrayList<>();
        int from = content.indexOf(start);
        while (from >= 0) {
            int to = content.indexOf(end, from + start.length());
            if (to < 0) {
                break;
            }
            references.add(decode(content.substring(from + start.length(), to)));
            from = content.indexOf(start, to + end.length());
        }
        return references;
    }

    /**
     * @return The values of every resourceID attribute in the content
     */
    public List<String> parseReferences(final String content) {
        return parseReferences(content, "resourceID=\"", "\"");
    }

    private static String decode(final String text) {
        return text.indexOf('&') < 0 ? text : ConfigurationIO.element("<r>" + text + "</r>").getTextContent();
    }

    public void writeRootElementAttributes(final IXmlWriter xmlWriter) {
        xmlWriter.writeAttributeString("version", "MXP_NamedResource_1_5");
    }

    private T read(final String content, final TableDepot tableDepot) {
        return m_reader.read(new XmlReaderImpl(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), false), tableDepot);
    }

    /**
     * Equal by id, path and the content given or loaded; where neither has content, by the
     * resources held. A resource that is its owner is equal only to itself, so equality never
     * calls back into the owner.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResourceSupport<?> that = (ResourceSupport<?>) o;
        if (!Objects.equals(m_id, that.m_id) || !Objects.equals(m_path, that.m_path) || !Objects.equals(m_content, that.m_content)) {
            return false;
        }
        if (m_content != null || m_resource == that.m_resource) {
            return true;
        }
        return m_resource != m_owner && that.m_resource != that.m_owner && Objects.equals(m_resource, that.m_resource);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_id, m_path, m_content);
    }
}
