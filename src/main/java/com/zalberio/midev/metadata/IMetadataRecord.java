package com.zalberio.midev.metadata;

/**
 * Provides abstraction for metadata records
 * <p>
 * Metadata records provide descriptive information about a resource as well as keywords etc. that can be used for indexing and searching.
 */
public interface IMetadataRecord {
}
