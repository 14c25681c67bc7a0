/*
 * Copies any IMappingConfiguration into the JAXB-bound MappingConfiguration, then writes it
 * through ConfigurationIO.
 */
package com.zalberio.midev.mapping.configuration;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * Writes a mapping configuration in its stored form, which {@link MappingConfigurationReader}
 * reads.
 */
public final class MappingConfigurationWriter {

    private MappingConfigurationWriter() { }

    public static void write(IMappingConfiguration config, IXmlWriter xmlWriter) {
        // A null cache stays null, so no ImageCache element is written; otherwise its two values
        // are copied into the bindable ImageCache.
        IImageCache cache = config.getImageCache();
        ConfigurationIO.write(new MappingConfiguration(config.getMapResolution(),
                cache == null ? null : new ImageCache(cache.isEnabled(), cache.getLocation())), xmlWriter);
    }
}
