/*
 * Turns a configuration reader's input into the stored Configuration object by handing that class
 * to ConfigurationIO, which WMTSConfiguration can then wrap.
 */
package com.zalberio.midev.wmts.config;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.service.wmts.configuration.Configuration;

/** Reads the stored form of a WMTS configuration. */
public final class WMTSConfigurationReader {

    private WMTSConfigurationReader() { }

    public static Configuration read(InputStreamConfigReader reader) {
        return ConfigurationIO.read(Configuration.class, reader);
    }
}
