package com.zalberio.midev.maptiling.configuration;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.configuration.InputStreamConfigReader;

/** Reads the stored form of a map tiling configuration. */
public final class MapTilingConfigurationReader {

    private MapTilingConfigurationReader() { }

    public static IMapTilingConfiguration read(InputStreamConfigReader reader) {
        return ConfigurationIO.read(MapTilingConfiguration.class, reader);
    }
}
