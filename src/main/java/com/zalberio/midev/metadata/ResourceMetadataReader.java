/*
 * Parses one ResourceMetadata element from an IXmlReader into a ResourceMetadata wrapping a
 * MetadataRecord with an optional description and a keyword list. It reads the resourceID
 * attribute first, then steps through the MetadataRecord, Description and KeywordSet children in
 * that fixed order. Each readEndElement closes the most recent start element. Any first child
 * other than MetadataRecord raises UnsupportedOperationException.
 */
package com.zalberio.midev.metadata;

import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Utility class to read the resource metadata from external serialization formats
 */
public final class ResourceMetadataReader {

    private ResourceMetadataReader() { }

    /**
     * Reads the resource metadata from a reader
     *
     * @param r The reader instance that provides the serialized data
     * @return The resource metadata that was read by the reader
     */
    public static ResourceMetadata read(final IXmlReader r) {
        // The attribute is read while the reader is still on the ResourceMetadata start tag,
        // before readStartElement consumes it.
        String resourceID = r.getAttribute("resourceID");
        // isEmpty rejects both a missing (null) and an empty attribute value.
        if (StringUtils.isEmpty(resourceID)) {
            throw new IllegalArgumentException("Attribute \"resourceID\" must be present and non-empty.");
        }
        r.readStartElement("ResourceMetadata", "http://www.zalberio.com/mxp");
        IMetadataRecord metadataRecord;
        if (r.isStartElement("MetadataRecord", "http://www.zalberio.com/mxp")) {
            r.readStartElement("MetadataRecord", "http://www.zalberio.com/mxp");
            // Stays null when Description is absent, and MetadataRecord stores that null as is.
            String description = null;
            if (r.isStartElement("Description", "http://www.zalberio.com/mxp")) {
                description = r.readElementString("Description", "http://www.zalberio.com/mxp");
            }
            // Without a KeywordSet, or with an empty one, the record gets an empty list.
            List<String> keywords = new ArrayList<>();
            if (r.isStartElement("KeywordSet", "http://www.zalberio.com/mxp")) {
                r.readStartElement("KeywordSet", "http://www.zalberio.com/mxp");
                while (r.isStartElement("Keyword", "http://www.zalberio.com/mxp")) {
                    keywords.add(r.readElementString("Keyword", "http://www.zalberio.com/mxp"));
                }
                r.readEndElement();
            }
            r.readEndElement();
            metadataRecord = new MetadataRecord(description, keywords);
        } else {
            // The message names the local name of the element where MetadataRecord was expected.
            throw new UnsupportedOperationException("Unable to read metadata record type: " + r.getLocalName());
        }
        r.readEndElement();
        return new ResourceMetadata(resourceID, metadataRecord);
    }

}
