package com.zalberio.midev.feature.configuration;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * Writes a feature configuration in its stored form, which {@link FeatureConfigurationReader}
 * reads.
 */
public final class FeatureConfigurationWriter {

    private FeatureConfigurationWriter() { }

    public static void write(IFeatureConfiguration config, IXmlWriter xmlWriter) {
        ConfigurationIO.write(new FeatureConfiguration(config.getMaximumFeatures()), xmlWriter);
    }
}
