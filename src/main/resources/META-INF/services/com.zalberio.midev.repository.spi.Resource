com.zalberio.midev.metadata.resource.NamedResourceMetadata
com.zalberio.midev.style.resource.NamedAreaStyle
com.zalberio.midev.style.resource.NamedLineStyle
com.zalberio.midev.style.resource.NamedPointStyle
com.zalberio.midev.style.resource.NamedRasterStyle
com.zalberio.midev.style.resource.NamedTextStyle
com.zalberio.midev.wfs.resource.NamedWFSFeatureType
com.zalberio.midev.mapping.resource.NamedFeatureLabelSource
