package com.zalberio.midev.wmts.config;

import com.zalberio.midev.ogc.ows.v1_1_0.OGCType;
import com.zalberio.midev.ogc.service.v1_0_0.ServiceType;

import java.util.Map;

/**
 * A WMTS service's configuration: what the service says of itself, its layers and its cache
 * settings.
 */
public interface IWMTSConfiguration {

    OGCType getOgcType();

    ServiceType getService();

    Map<String, String> getCacheSettings();
}
