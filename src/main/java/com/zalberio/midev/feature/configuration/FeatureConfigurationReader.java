/*
 * Unmarshals a feature configuration from the reader's stream through ConfigurationIO and returns
 * it through the interface.
 */
package com.zalberio.midev.feature.configuration;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.configuration.InputStreamConfigReader;

/** Reads the stored form of a feature configuration. */
public final class FeatureConfigurationReader {

    /**
     * Static only; never instantiated.
     */
    private FeatureConfigurationReader() { }

    public static IFeatureConfiguration read(InputStreamConfigReader reader) {
        return ConfigurationIO.read(FeatureConfiguration.class, reader);
    }
}
