/*
 * Answers each IWMTSConfiguration call by passing it to the stored Configuration it wraps, so
 * every read sees what that object holds at the time.
 */
package com.zalberio.midev.wmts.config;

import com.zalberio.midev.ogc.ows.v1_1_0.OGCType;
import com.zalberio.midev.ogc.service.v1_0_0.ServiceType;
import com.zalberio.midev.service.wmts.configuration.Configuration;

import java.util.Map;

/** A WMTS configuration over its stored form. */
public final class WMTSConfiguration implements IWMTSConfiguration {

    /**
     * The stored form; WMTSConfigurationWriter builds a fresh one from these getters when it
     * writes.
     */
    private final Configuration m_configuration;

    public WMTSConfiguration(Configuration configuration) {
        m_configuration = configuration;
    }

    @Override
    public OGCType getOgcType() {
        return m_configuration.getOgcType();
    }

    @Override
    public ServiceType getService() {
        return m_configuration.getService();
    }

    @Override
    public Map<String, String> getCacheSettings() {
        return m_configuration.getCacheSettings();
    }
}
