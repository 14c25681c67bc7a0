/*
 * Unmarshals a mapping configuration from the reader's stream through ConfigurationIO; an absent
 * ImageCache element leaves getImageCache null.
 */
package com.zalberio.midev.mapping.configuration;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.configuration.InputStreamConfigReader;

/** Reads the stored form of a mapping configuration. */
public final class MappingConfigurationReader {

    /**
     * Static only; never instantiated.
     */
    private MappingConfigurationReader() { }

    public static IMappingConfiguration read(InputStreamConfigReader reader) {
        return ConfigurationIO.read(MappingConfiguration.class, reader);
    }
}
