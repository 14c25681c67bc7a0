com.zalberio.midev.metadata.resource.NamedResourceMetadata
com.zalberio.midev.wfs.resource.NamedWFSFeatureType
