/*
 * Reads a stored WFS Configuration from a reader through the shared ConfigurationIO.read; wrapping
 * the result in WFSConfiguration gives the IWFSConfiguration view.
 */
package com.zalberio.midev.wfs.config;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.service.wfs.configuration.Configuration;

/** Reads the stored form of a WFS configuration. */
public final class WFSConfigurationReader {

    private WFSConfigurationReader() { }

    public static Configuration read(InputStreamConfigReader reader) {
        return ConfigurationIO.read(Configuration.class, reader);
    }
}
