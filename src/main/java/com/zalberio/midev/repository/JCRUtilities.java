package com.zalberio.midev.repository;

import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.util.MapInfoRuntimeException;

import java.io.InputStream;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.query.Query;

/**
 * Helpers for the JCR calls that resources make; a RepositoryException becomes a
 * MapInfoRuntimeException.
 */
public final class JCRUtilities {

    /**
     * The child node that holds a resource's content and searchable properties.
     */
    static final String CONTENT_NODE = "jcr:content";

    private JCRUtilities() { }

    /**
     * @param relPath The property's path from the node, names may be expanded ({uri}local)
     * @param node    The node
     * @return The stream of the binary property
     */
    public static InputStream getStreamProperty(final String relPath, final Node node) {
        try {
            return node.getProperty(relPath).getBinary().getStream();
        } catch (RepositoryException e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
    }

    public static Node getChildNode(final Node node, final String name) {
        try {
            return node.getNode(name);
        } catch (RepositoryException e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
    }

    public static void setStringPropertyOnContentNode(final Node node, final String name, final String value) {
        try {
            node.getNode(CONTENT_NODE).setProperty(name, value);
        } catch (RepositoryException e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * @return The property's value, null when the content node does not have it
     */
    public static String getStringPropertyFromContentNode(final Node node, final String name) {
        try {
            Node content = node.getNode(CONTENT_NODE);
            return content.hasProperty(name) ? content.getProperty(name).getString() : null;
        } catch (RepositoryException e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * @param session The JCR session
     * @param xpath   The XPath query
     * @return The nodes found
     */
    @SuppressWarnings("deprecation")
    public static NodeIterator searchNodes(final javax.jcr.Session session, final String xpath) {
        try {
            return session.getWorkspace().getQueryManager().createQuery(xpath, Query.XPATH).execute().getNodes();
        } catch (RepositoryException e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
    }

    /**
     * @return Whether a style stored in the repository changed; false for a style that is not a
     * repository resource
     */
    public static boolean isModified(final Session session, final IStyle style) {
        return style instanceof ICacheableResource && ((ICacheableResource) style).isModified(session);
    }
}
