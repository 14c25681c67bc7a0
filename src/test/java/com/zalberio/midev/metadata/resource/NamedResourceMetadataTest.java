/*
 * Tests NamedResourceMetadata, which wraps a ResourceMetadata under an id and can be built either
 * from an object or from XML content. One test saves it to an in-memory JCR repository, loads it
 * back through Session.getResource, and follows isModified across an update and then a removal of
 * the node. Others cover type detection from a parsed document, copies, equality, and the helper
 * that returns the underlying resource. The parse helper is public and static so that other test
 * classes build DOM documents the same way.
 */
package com.zalberio.midev.metadata.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.midev.metadata.IResourceMetadata;
import com.zalberio.midev.metadata.MetadataRecord;
import com.zalberio.midev.metadata.ResourceMetadata;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.ResourceSupportHelper;
import com.zalberio.midev.stubs.InMemoryRepository;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.jcr.Node;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

public class NamedResourceMetadataTest {

    private InMemoryRepository m_repository;
    private javax.jcr.Session m_jcr;

    @BeforeEach
    void start() throws Exception {
        m_repository = new InMemoryRepository();
        m_jcr = m_repository.login();
    }

    @AfterEach
    void stop() {
        m_jcr.logout();
        m_repository.close();
    }

    /**
     * Builds from objects with a fixed keyword list, so instances differ only by name, resource
     * path and description.
     */
    private static NamedResourceMetadata metadata(String name, String resourcePath, String description) {
        return new NamedResourceMetadata(new ResourceMetadata(resourcePath, new MetadataRecord(description, List.of("k"))), name);
    }

    public static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness the DOM reports no namespace URI for elements, which the
        // urn:other case needs in order to differ from the real namespace.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void savedResourceLoadsBackAndSeesUpdates() throws Exception {
        // The session is rooted at "/", so the node "m1" saved under the root node is reached as
        // "/m1".
        Session session = new Session(m_jcr, "/");
        NamedResourceMetadata saved = metadata("m1", "/maps/roads", "Roads");
        saved.saveTo(m_jcr.getRootNode());
        m_jcr.save();

        // The loaded object must equal the saved one, take the node's name as its id and the
        // node's path as its path, and start unmodified.
        NamedResourceMetadata loaded = (NamedResourceMetadata) session.getResource("/m1", null);
        assertEquals(saved, loaded);
        assertEquals("m1", loaded.getId());
        assertEquals("/m1", loaded.getPath());
        assertEquals(saved.getLastModified(), loaded.getLastModified());
        assertEquals("Roads", ((MetadataRecord) loaded.getRecord()).getDescription());
        assertFalse(loaded.isModified(session));

        Node node = m_jcr.getNode("/m1");
        // Writes different metadata into the same node. The new object's name "other" does not
        // move the node, so "/m1" still resolves afterwards.
        metadata("other", "/maps/roads", "Changed").updateTo(node);
        m_jcr.save();
        // Both forms of isModified report the change, and a fresh load sees the new description.
        assertTrue(loaded.isModified(session));
        assertTrue(loaded.isModified());
        assertEquals("Changed", ((MetadataRecord) ((NamedResourceMetadata) session.getResource("/m1", null)).getRecord()).getDescription());

        node.remove();
        m_jcr.save();
        // Removing the node also counts as modified, even for the instance that was only saved and
        // never loaded.
        assertTrue(saved.isModified(session));
    }

    @Test
    void typeIsRecognisedFromContent() throws Exception {
        NamedResourceMetadata metadata = metadata("m1", "/a", "A");

        // Its own content is recognised as "mi:NamedResourceMetadata". A different root element,
        // or the same name in another namespace, yields null.
        assertEquals("mi:NamedResourceMetadata", metadata.getType(parse(metadata.getContent())));
        assertNull(metadata.getType(parse("<NamedStyle xmlns='http://www.zalberio.com/mxp'/>")));
        assertNull(metadata.getType(parse("<ResourceMetadata xmlns='urn:other'/>")));
    }

    @Test
    void copyEqualsTheOriginal() {
        NamedResourceMetadata metadata = metadata("m1", "/a", "A");
        // Built from content rather than from objects; copying keeps equality, the hash code and
        // the resource reference.
        NamedResourceMetadata fromContent = new NamedResourceMetadata(metadata.getContent(), "m1");

        assertEquals(fromContent, fromContent.getCopy());
        assertEquals(fromContent.hashCode(), fromContent.getCopy().hashCode());
        assertEquals("/a", fromContent.getCopy().getResourceRef());
    }

    @Test
    void withoutContentTheHeldResourcesDecide() {
        NamedResourceMetadata parks = metadata("meta", "/maps/parks", "A");

        // The same name with different held resources makes the objects unequal, so equality is
        // not decided by the id alone.
        assertNotEquals(parks, metadata("meta", "/maps/schools", "B"));
        assertEquals(parks, parks.getCopy());
    }

    @Test
    void helperReturnsTheHeldResource() throws Exception {
        IResourceMetadata held = new ResourceMetadata("/a", new MetadataRecord("A", null));

        // The helper hands back the very instance that was wrapped.
        assertSame(held, ResourceSupportHelper.getUnderlyingResource(new NamedResourceMetadata(held, "m1")));
    }

    @Test
    void malformedContentIsRefused() {
        // Truncated XML fails in the constructor, while a no-argument instance still reports a
        // non-null type.
        assertThrows(RuntimeException.class, () -> new NamedResourceMetadata("<ResourceMetadata", "m"));
        assertNotNull(new NamedResourceMetadata().getType());
    }
}
