/*
 * Reads a stored WMS Configuration from a reader through the shared ConfigurationIO.read; wrapping
 * the result in WMSConfiguration gives the IWMSConfiguration view with its layer and style
 * lookups.
 */
package com.zalberio.midev.wms.config;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.service.wms.configuration.Configuration;

/** Reads the stored form of a WMS configuration. */
public final class WMSConfigurationReader {

    private WMSConfigurationReader() { }

    public static Configuration read(InputStreamConfigReader reader) {
        return ConfigurationIO.read(Configuration.class, reader);
    }
}
