/*
 * Copies every IWFSConfiguration getter into a new stored Configuration and passes it to
 * ConfigurationIO.write, so any implementation can be written, not only WFSConfiguration.
 */
package com.zalberio.midev.wfs.config;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.service.wfs.configuration.Configuration;
import com.zalberio.midev.xml.write.IXmlWriter;

/** Writes a WFS configuration in its stored form, which {@link WFSConfigurationReader} reads. */
public final class WFSConfigurationWriter {

    private WFSConfigurationWriter() { }

    public static void write(IWFSConfiguration config, IXmlWriter xmlWriter) {
        // The arguments follow the Configuration constructor's parameter order; keep both in step
        // when either one changes.
        ConfigurationIO.write(new Configuration(config.getName(), config.getTitle(), config.getAbstract(), config.getKeywordList(),
                config.getOnlineResource(), config.getFees(), config.getAccessConstraints(), config.getMaximumFeatures(),
                config.getContactInformation(), config.getNamespaces()), xmlWriter);
    }
}
