/*
 * Runs one store-and-find round trip against the in-memory repository. It builds a metadata record
 * with a description and two keywords, wraps it with the name "roadsMetadata" for the path
 * "/maps/roads", writes it under the root node and saves the JCR session. It then finds the
 * metadata again by that path through a Session wrapper on the same JCR session and prints the
 * description and keywords. The try-with-resources block closes the repository after the session
 * has logged out.
 */
package com.zalberio.midev.example;

import com.zalberio.midev.metadata.MetadataRecord;
import com.zalberio.midev.metadata.ResourceMetadata;
import com.zalberio.midev.metadata.resource.MetadataUtilities;
import com.zalberio.midev.metadata.resource.NamedResourceMetadata;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.stubs.InMemoryRepository;

import java.util.List;

/**
 * Stores metadata for a resource in the in-memory repository and finds it by the resource's path.
 */
public final class MetadataExample {

    private MetadataExample() { }

    public static void main(final String[] args) throws Exception {
        try (InMemoryRepository repository = new InMemoryRepository()) {
            javax.jcr.Session jcrSession = repository.login();
            // The wrapper shares the JCR session used for writing, and its root is "/".
            Session session = new Session(jcrSession, "/");

            MetadataRecord record = new MetadataRecord("Roads of the county", List.of("roads", "transport"));
            NamedResourceMetadata metadata = new NamedResourceMetadata(new ResourceMetadata("/maps/roads", record), "roadsMetadata");
            metadata.saveTo(jcrSession.getRootNode());
            // Commits the nodes that saveTo added under the root node before the lookup runs.
            jcrSession.save();

            NamedResourceMetadata found = MetadataUtilities.getMetadataForResource("/maps/roads", session);
            // The cast holds only while the found record is a MetadataRecord; another record type
            // would throw ClassCastException.
            MetadataRecord foundRecord = (MetadataRecord) found.getRecord();
            System.out.println("Description: " + foundRecord.getDescription());
            System.out.println("Keywords: " + foundRecord.getKeywords());
            jcrSession.logout();
        }
    }
}
