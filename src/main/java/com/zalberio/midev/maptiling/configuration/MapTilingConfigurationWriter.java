package com.zalberio.midev.maptiling.configuration;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * Writes a map tiling configuration in its stored form, which
 * {@link MapTilingConfigurationReader} reads.
 */
public final class MapTilingConfigurationWriter {

    private MapTilingConfigurationWriter() { }

    public static void write(IMapTilingConfiguration config, IXmlWriter xmlWriter) {
        ConfigurationIO.write(new MapTilingConfiguration(config.getCacheSettings(), config.getSrsBounds()), xmlWriter);
    }
}
