/*
 * Round-trips resource metadata: ResourceMetadataWriter turns it into text and
 * ResourceMetadataReader reads it back. Other tests check how the reader treats a missing
 * resourceID attribute and an unknown record element. Each test gets its input either by writing
 * an object or from a literal XML string, and passes it to the same reader helper.
 */
package com.zalberio.midev.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.midev.xml.read.XmlReaderImpl;
import com.zalberio.midev.xml.write.XmlWriterImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class ResourceMetadataReadWriteTest {

    /**
     * Turns the XML text into UTF-8 bytes so that XmlReaderImpl parses exactly the characters
     * given.
     */
    static XmlReaderImpl reader(String xml) {
        return new XmlReaderImpl(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false);
    }

    /**
     * Writes into a fresh XmlWriterImpl and parses its toString output, so a field passes only if
     * the writer and the reader agree on its markup.
     */
    private static ResourceMetadata roundTrip(ResourceMetadata metadata) {
        XmlWriterImpl writer = new XmlWriterImpl();
        ResourceMetadataWriter.write(metadata, writer);
        return ResourceMetadataReader.read(reader(writer.toString()));
    }

    @Test
    void writtenMetadataReadsBack() {
        // The ampersand and the angle brackets must come through as written after being put into
        // XML text and read back.
        ResourceMetadata read = roundTrip(new ResourceMetadata("/maps/roads", new MetadataRecord("Roads & paths", List.of("roads", "<paths>"))));

        assertEquals("/maps/roads", read.getResourceRef());
        MetadataRecord record = (MetadataRecord) read.getRecord();
        assertEquals("Roads & paths", record.getDescription());
        assertEquals(List.of("roads", "<paths>"), record.getKeywords());
    }

    @Test
    void recordWithoutDescriptionOrKeywordsReadsBackEmpty() {
        // An empty description and null keywords go in; they come back as a null description and
        // an empty keyword list.
        MetadataRecord record = (MetadataRecord) roundTrip(new ResourceMetadata("/a", new MetadataRecord("", null))).getRecord();

        assertNull(record.getDescription());
        assertTrue(record.getKeywords().isEmpty());
    }

    @Test
    void missingResourceIdIsRefused() {
        // The root has no resourceID attribute, so the reader throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ResourceMetadataReader.read(
                reader("<ResourceMetadata xmlns='http://www.zalberio.com/mxp'><MetadataRecord/></ResourceMetadata>")));
    }

    @Test
    void otherRecordTypeIsNamed() {
        // A record element other than MetadataRecord is refused, and the exception message carries
        // the element's name.
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class, () -> ResourceMetadataReader.read(
                reader("<ResourceMetadata xmlns='http://www.zalberio.com/mxp' resourceID='/a'><DublinCore/></ResourceMetadata>")));
        assertTrue(e.getMessage().contains("DublinCore"));
    }
}
