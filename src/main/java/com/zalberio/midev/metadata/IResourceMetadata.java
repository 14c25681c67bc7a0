package com.zalberio.midev.metadata;

/**
 * Provides metadata records for resources
 * <p>
 * Metadata records provide descriptive information about a resource as well as keywords etc. that can be used for indexing and searching.
 */
public interface IResourceMetadata {

    /**
     * Indicates the resources that the metadata describes
     * <p>
     * In a repository, this will be the relative path for the resource. It is expected that a metadata record will be require a registry in order for the reference to be resolved properly.
     *
     * @return The reference to the resource metadata describes
     */
    String getResourceRef();

    /**
     * Provides the metadata for the resource
     *
     * @return The metadata record for the resource
     */
    IMetadataRecord getRecord();

}
