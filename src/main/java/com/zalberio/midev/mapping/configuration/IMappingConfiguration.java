package com.zalberio.midev.mapping.configuration;

/** A mapping service's configuration. */
public interface IMappingConfiguration {

    /** @return The map resolution; null when none is set */
    Integer getMapResolution();

    IImageCache getImageCache();
}
