package com.zalberio.midev.wmts.config;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.ogc.service.v1_0_0.ServiceType;
import com.zalberio.midev.service.wmts.configuration.Configuration;
import com.zalberio.midev.xml.write.IXmlWriter;

/** Writes a WMTS configuration in its stored form, which {@link WMTSConfigurationReader} reads. */
public final class WMTSConfigurationWriter {

    private WMTSConfigurationWriter() { }

    /** The layers are written anew, with NamedWMTSLayerWriter. */
    public static void write(IWMTSConfiguration config, IXmlWriter xmlWriter) {
        ServiceType service = new ServiceType(config.getService().getLayers());
        ConfigurationIO.write(new Configuration(config.getOgcType(), service, config.getCacheSettings()), xmlWriter);
    }
}
