/*
 * Checks how MetadataUtilities finds the metadata stored for a resource path in an in-memory JCR
 * repository. Each test saves NamedResourceMetadata nodes under top-level folders and queries
 * through a Session rooted at "/tenant 1", so records in other folders must not be found. A lookup
 * gives the node path or the loaded object. It gives null when nothing matches and throws
 * IllegalStateException when two records name one resource.
 */
package com.zalberio.midev.metadata.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalberio.midev.metadata.MetadataRecord;
import com.zalberio.midev.metadata.ResourceMetadata;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.stubs.InMemoryRepository;

import java.util.List;

import javax.jcr.Node;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MetadataUtilitiesTest {

    private InMemoryRepository m_repository;
    private javax.jcr.Session m_jcr;
    private Session m_session;

    @BeforeEach
    void start() throws Exception {
        m_repository = new InMemoryRepository();
        m_jcr = m_repository.login();
        // The root contains a space, and the returned paths keep it, as in "/tenant 1/roads".
        m_session = new Session(m_jcr, "/tenant 1");
    }

    @AfterEach
    void stop() {
        m_jcr.logout();
        m_repository.close();
    }

    /**
     * Creates the folder only if it is absent, so several saves into one folder share it. The
     * given name becomes both the node name and the record's description.
     */
    private void save(String folder, String name, String resourcePath) throws Exception {
        Node parent = m_jcr.getRootNode().hasNode(folder) ? m_jcr.getRootNode().getNode(folder) : m_jcr.getRootNode().addNode(folder);
        new NamedResourceMetadata(new ResourceMetadata(resourcePath, new MetadataRecord(name, List.of())), name).saveTo(parent);
        m_jcr.save();
    }

    @Test
    void findsTheOneRecordUnderTheTenantRoot() throws Exception {
        // The same resource path is saved in two folders; only the record under the session root
        // counts. The apostrophe in the path must not stop the match.
        save("tenant 1", "roads", "/maps/o'brien");
        save("other", "elsewhere", "/maps/o'brien");

        assertEquals("/tenant 1/roads", MetadataUtilities.getMetadataPathForResource("/maps/o'brien", m_session));
        NamedResourceMetadata found = MetadataUtilities.getMetadataForResource("/maps/o'brien", m_session);
        assertEquals("roads", ((MetadataRecord) found.getRecord()).getDescription());
    }

    @Test
    void referenceWithAnAmpersandIsStoredDecoded() throws Exception {
        // A resource path containing an ampersand is matched as written, and its node path and
        // description come back.
        save("tenant 1", "water", "/maps/Water & Sewer");

        assertEquals("/tenant 1/water", MetadataUtilities.getMetadataPathForResource("/maps/Water & Sewer", m_session));
        assertEquals("water", ((MetadataRecord) MetadataUtilities.getMetadataForResource("/maps/Water & Sewer", m_session).getRecord())
                .getDescription());
    }

    @Test
    void noRecordGivesNull() throws Exception {
        save("tenant 1", "roads", "/maps/roads");

        // A resource with no record yields null rather than an exception.
        assertNull(MetadataUtilities.getMetadataForResource("/maps/rivers", m_session));
    }

    @Test
    void twoRecordsForOneResourceAreRefused() throws Exception {
        // Two records for one resource under the root make the path lookup throw
        // IllegalStateException instead of picking one.
        save("tenant 1", "first", "/maps/roads");
        save("tenant 1", "second", "/maps/roads");

        assertThrows(IllegalStateException.class, () -> MetadataUtilities.getMetadataPathForResource("/maps/roads", m_session));
    }
}
