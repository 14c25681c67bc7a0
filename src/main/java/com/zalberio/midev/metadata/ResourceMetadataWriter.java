/*
 * Serializes an IResourceMetadata into the element layout that ResourceMetadataReader parses: a
 * ResourceMetadata element with the mxp prefix and a resourceID attribute, wrapping a
 * MetadataRecord. Only MetadataRecord instances can be written.
 */
package com.zalberio.midev.metadata;

import com.zalberio.midev.xml.write.IXmlWriter;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Utility class to write the resource metadata to external serialization formats
 */
public final class ResourceMetadataWriter {

    private ResourceMetadataWriter() { }

    /**
     * Writes resource metadata to a writer
     *
     * @param resource The resource metadata
     * @param w  The writer that will be used to serialize the data
     */
    public static void write(final IResourceMetadata resource, final IXmlWriter w) {
        w.writeStartElement("ResourceMetadata", "http://www.zalberio.com/mxp");
        // The prefix and attribute are written immediately after the start element and before any
        // child element.
        w.writeNamespacePrefixDefinition("mxp", "http://www.zalberio.com/mxp");
        w.writeAttributeString("resourceID", resource.getResourceRef());
        if (resource.getRecord() instanceof MetadataRecord) {
            w.writeStartElement("MetadataRecord", "http://www.zalberio.com/mxp");
            MetadataRecord metadataRecord = (MetadataRecord)resource.getRecord();
            // A null or empty description is left out, so reading it back yields null. For
            // example, "" becomes null.
            if (!StringUtils.isEmpty(metadataRecord.getDescription())) {
                w.writeElementString("Description", "http://www.zalberio.com/mxp", metadataRecord.getDescription());
            }
            // A null or empty keyword list omits KeywordSet entirely; the reader then rebuilds an
            // empty list.
            if (!CollectionUtils.isEmpty(metadataRecord.getKeywords())) {
                w.writeStartElement("KeywordSet", "http://www.zalberio.com/mxp");
                for (String keyword : metadataRecord.getKeywords()) {
                    w.writeElementString("Keyword", "http://www.zalberio.com/mxp", keyword);
                }
                w.writeEndElement();
            }
            w.writeEndElement();
        } else {
            throw new UnsupportedOperationException("Unable to write metadata record type: " + resource.getRecord().getClass().getName());
        }
        w.writeEndElement();
    }

}
