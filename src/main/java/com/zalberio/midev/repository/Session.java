package com.zalberio.midev.repository;

import com.zalberio.midev.repository.spi.Resource;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.util.MapInfoRuntimeException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;

import org.apache.jackrabbit.commons.cnd.CndImporter;

/**
 * A repository session: a JCR session and the root of the tenant's resources.
 * <p>
 * The node types of the resource kinds listed for {@link ServiceLoader} are registered on the JCR
 * session when it is wrapped.
 */
public final class Session {

    private final javax.jcr.Session m_jcrSession;
    private final String m_tenantRoot;

    /**
     * @param jcrSession The logged-in JCR session
     * @param tenantRoot The path of the tenant's root node
     */
    public Session(final javax.jcr.Session jcrSession, final String tenantRoot) {
        m_jcrSession = jcrSession;
        m_tenantRoot = tenantRoot;
        try {
            for (Resource resource : ServiceLoader.load(Resource.class)) {
                CndImporter.registerNodeTypes(new StringReader(resource.getTypeCND()), jcrSession, false);
            }
        } catch (Exception e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
    }

    public String getTenantRoot() {
        return m_tenantRoot;
    }

    public javax.jcr.Session getJCRSession() {
        return m_jcrSession;
    }

    /**
     * @param xpath The XPath query
     * @return The paths of the nodes found
     */
    public List<String> searchResourceName(final String xpath) {
        List<String> paths = new ArrayList<>();
        try {
            for (NodeIterator nodes = JCRUtilities.searchNodes(m_jcrSession, xpath); nodes.hasNext(); ) {
                paths.add(nodes.nextNode().getPath());
            }
        } catch (RepositoryException e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
        return paths;
    }

    /**
     * Loads the resource stored at a path, as the listed kind whose type is the node's type.
     *
     * @param path       The absolute path of the resource's node
     * @param tableDepot The depot that hands out the tables the resource refers to
     * @return The resource loaded
     */
    public Resource getResource(final String path, final TableDepot tableDepot) {
        try {
            Node node = m_jcrSession.getNode(path);
            String type = node.getPrimaryNodeType().getName();
            for (Resource resource : ServiceLoader.load(Resource.class)) {
                if (resource.getType().equals(type)) {
                    resource.loadFrom(node, tableDepot);
                    return resource;
                }
            }
            throw new IllegalStateException("No resource type listed for node type " + type + " at " + path);
        } catch (RepositoryException e) {
            throw new MapInfoRuntimeException(e.getMessage(), e);
        }
    }
}
