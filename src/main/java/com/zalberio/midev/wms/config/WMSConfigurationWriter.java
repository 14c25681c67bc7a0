package com.zalberio.midev.wms.config;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * Writes a WMS configuration in its stored form, which {@link WMSConfigurationReader} reads.
 */
public final class WMSConfigurationWriter {

    private WMSConfigurationWriter() { }

    /**
     * Styles can only be asked for by name, so the stored form that a {@link WMSConfiguration}
     * holds is written; other configurations are refused (ClassCastException).
     */
    public static void write(IWMSConfiguration config, IXmlWriter xmlWriter) {
        ConfigurationIO.write(((WMSConfiguration) config).getConfiguration(), xmlWriter);
    }
}
