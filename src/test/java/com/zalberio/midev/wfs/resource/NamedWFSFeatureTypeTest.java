/*
 * Tests NamedWFSFeatureType, which names a WFS feature type and stores it as a node in an
 * in-memory JCR repository. Content written from an object is checked both as a DOM and by reading
 * it back. Saved nodes under the "wfs" folder are looked up by feature type name, alone or
 * together with a namespace identifier. valueOf returns an Optional, which is empty when nothing
 * matches, and throws IllegalStateException on duplicates. search lists the nodes for one
 * identifier, and getName reads the feature type name from a node.
 */
package com.zalberio.midev.wfs.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.ResourceSupportHelper;
import com.zalberio.midev.stubs.InMemoryRepository;
import com.zalberio.midev.wfs.featuretype.WFSColumnDefinition;
import com.zalberio.midev.wfs.featuretype.WFSFeatureType;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class NamedWFSFeatureTypeTest {

    private InMemoryRepository m_repository;
    private javax.jcr.Session m_jcr;
    private Session m_session;
    private Node m_folder;

    @BeforeEach
    void start() throws Exception {
        m_repository = new InMemoryRepository();
        m_jcr = m_repository.login();
        m_session = new Session(m_jcr, "/");
        // All saves go under this folder, and the session root "/" lets lookups reach it.
        m_folder = m_jcr.getRootNode().addNode("wfs");
    }

    @AfterEach
    void stop() {
        m_jcr.logout();
        m_repository.close();
    }

    /**
     * Every field is fixed except the feature type name and the namespace identifier, which are
     * the two values the lookups use.
     */
    private static WFSFeatureType featureType(String name, String namespaceIdentifier) {
        return new WFSFeatureType(name, "Roads & rails", "All roads", List.of("road", "rail"), List.of("Query", "Update"),
                "-10 -5 10 5", "/tables/roads", List.of(new WFSColumnDefinition("id", "int"), new WFSColumnDefinition("geom", "geometry")),
                true, namespaceIdentifier);
    }

    /**
     * Saves the JCR session straight away so that each following lookup sees the node.
     */
    private void save(String id, WFSFeatureType featureType) throws Exception {
        new NamedWFSFeatureType(featureType, id).saveTo(m_folder);
        m_jcr.save();
    }

    @Test
    void contentReadsBackEqual() throws Exception {
        WFSFeatureType featureType = featureType("roads", "ns1");
        String content = new NamedWFSFeatureType(featureType, "r1").getContent();

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // Parsed namespace-aware so that getLocalName returns the element names.
        Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        assertEquals("NamedFeatureType", root.getLocalName());
        // The feature type element must be the root's first child node, so no whitespace text may
        // come before it.
        assertEquals("FeatureType", root.getFirstChild().getLocalName());

        // A blank instance serves as the factory whose newInstance reads the content.
        NamedWFSFeatureType read = new NamedWFSFeatureType().newInstance(content, "r1");
        assertEquals(new NamedWFSFeatureType(featureType, "r1"), read);
        // Compares one list of ten values in getter order, from the name to the namespace
        // identifier.
        assertEquals(List.of("roads", "Roads & rails", "All roads", List.of("road", "rail"), List.of("Query", "Update"), "-10 -5 10 5",
                "/tables/roads", featureType.getColumns(), true, "ns1"),
                List.of(read.getName(), read.getTitle(), read.getAbstract(), read.getKeywords(), read.getOperations(),
                        read.getLatLongBoundingBox(), read.getResourceURL(), read.getColumns(), read.shouldWriteFeatureBounds(),
                        read.getNamespaceIdentifier()));
        // readNamedResource reads the same content from a stream into a WFSFeatureType equal to
        // the original.
        assertEquals(featureType, WFSFeatureTypeReader.readNamedResource(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    void savedFeatureTypesAreFoundAndFollowUpdates() throws Exception {
        save("r1", featureType("roads", "ns1"));
        save("r2", featureType("rivers", "ns1"));

        // Without an identifier the name alone finds the node; with one, both must match, so
        // "roads" under "ns2" is absent.
        assertEquals(new NamedWFSFeatureType(featureType("roads", "ns1"), "r1"), NamedWFSFeatureType.valueOf(m_session, "roads").get());
        assertEquals("rivers", NamedWFSFeatureType.valueOf(m_session, "rivers", "ns1").get().getName());
        assertFalse(NamedWFSFeatureType.valueOf(m_session, "lakes").isPresent());
        assertFalse(NamedWFSFeatureType.valueOf(m_session, "roads", "ns2").isPresent());
        assertEquals(List.of("rivers", "roads"), namesIn("ns1"));

        // Overwrites node r1 with a feature type named lakes under ns2. The id "x" does not rename
        // the node, which keeps the path /wfs/r1, and roads is no longer found.
        new NamedWFSFeatureType(featureType("lakes", "ns2"), "x").updateTo(m_folder.getNode("r1"));
        m_jcr.save();
        assertFalse(NamedWFSFeatureType.valueOf(m_session, "roads").isPresent());
        assertEquals("/wfs/r1", ((NamedWFSFeatureType) NamedWFSFeatureType.valueOf(m_session, "lakes", "ns2").get()).getPath());
        assertEquals(List.of("rivers"), namesIn("ns1"));
        assertEquals(List.of("lakes"), namesIn("ns2"));
    }

    private List<String> namesIn(String namespaceIdentifier) {
        List<String> names = new ArrayList<>();
        // Walks the nodes that search returns for one identifier and reads each name with getName,
        // then sorts the names so the result does not depend on search order.
        for (NodeIterator nodes = NamedWFSFeatureType.search(m_session, namespaceIdentifier); nodes.hasNext(); ) {
            names.add(NamedWFSFeatureType.getName(nodes.nextNode()));
        }
        names.sort(null);
        return names;
    }

    @Test
    void helperReturnsTheHeldFeatureType() throws Exception {
        WFSFeatureType featureType = featureType("roads", "ns1");

        // The helper returns the same WFSFeatureType instance that was wrapped.
        assertSame(featureType, ResourceSupportHelper.getUnderlyingResource(new NamedWFSFeatureType(featureType, "r1")));
    }

    @Test
    void identifierMustBeGiven() throws Exception {
        save("r1", featureType("roads", "ns1"));

        // A null or empty identifier throws IllegalArgumentException, even though a matching name
        // is stored.
        assertThrows(IllegalArgumentException.class, () -> NamedWFSFeatureType.valueOf(m_session, "roads", null));
        assertThrows(IllegalArgumentException.class, () -> NamedWFSFeatureType.valueOf(m_session, "roads", ""));
    }

    @Test
    void twoFeatureTypesOfOneNameAreRefused() throws Exception {
        // Two nodes with the same name and identifier make both forms of valueOf throw
        // IllegalStateException rather than pick one.
        save("r1", featureType("roads", "ns1"));
        save("r2", featureType("roads", "ns1"));

        assertThrows(IllegalStateException.class, () -> NamedWFSFeatureType.valueOf(m_session, "roads"));
        assertThrows(IllegalStateException.class, () -> NamedWFSFeatureType.valueOf(m_session, "roads", "ns1"));
    }
}
