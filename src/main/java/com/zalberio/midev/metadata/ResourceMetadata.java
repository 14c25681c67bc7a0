package com.zalberio.midev.metadata;

import com.zalberio.midev.util.ArgumentValidator;

/**
 * Main resource metadata implementation
 * <p>
 * It wraps up an underlying metadata record, providing a reference to the resource it describes.
 */
public final class ResourceMetadata implements IResourceMetadata {

    private final String m_resourceRef;
    private final IMetadataRecord m_record;

    /**
     * Creates the resource metadata with a specified resource reference and metadata record
     *
     * @param resourceRef The reference to the resource described by this metadata
     * @param record           The metadata record
     */
    public ResourceMetadata(final String resourceRef, final IMetadataRecord record) {
        // The reference must be non-empty and the record non-null. Both are checked before either
        // final field is assigned, so every instance holds a usable reference and record.
        ArgumentValidator.assertNotEmptyString("resourceRef", resourceRef);
        ArgumentValidator.assertNotNullReference("record", record);
        m_resourceRef = resourceRef;
        m_record = record;
    }

    @Override
    public String getResourceRef() {
        return m_resourceRef;
    }

    @Override
    public IMetadataRecord getRecord() {
        return m_record;
    }

}
