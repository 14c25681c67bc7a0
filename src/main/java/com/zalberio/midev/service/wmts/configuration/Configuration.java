/*
 * Holds the WMTS service identification, the service description and the cache settings as a
 * JAXB-bound tree. The constructor turns the cache-settings map into a list of Setting elements
 * with name and value attributes. getCacheSettings turns that list back into a map, keeping the
 * list order.
 */
package com.zalberio.midev.service.wmts.configuration;

import com.zalberio.midev.ogc.ows.v1_1_0.OGCType;
import com.zalberio.midev.ogc.service.v1_0_0.ServiceType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The stored form of a WMTS configuration (JAXB). The cache settings are Setting elements: a Map
 * field would write its entries without a namespace.
 */
@XmlRootElement(name = "Configuration")
public final class Configuration {

    @XmlElement(name = "ServiceIdentification")
    private OGCType m_ogcType;
    @XmlElement(name = "Service")
    private ServiceType m_service;
    @XmlElementWrapper(name = "CacheSettings")
    @XmlElement(name = "Setting")
    private List<Setting> m_cacheSettings = new ArrayList<>();

    /**
     * Used by JAXB, which fills m_cacheSettings from the Setting elements.
     */
    private Configuration() { }

    public Configuration(OGCType ogcType, ServiceType service, Map<String, String> cacheSettings) {
        m_ogcType = ogcType;
        m_service = service;
        // Throws NullPointerException for a null map; entries are added in the map's own iteration
        // order.
        cacheSettings.forEach((name, value) -> m_cacheSettings.add(new Setting(name, value)));
    }

    public OGCType getOgcType() {
        return m_ogcType;
    }

    public ServiceType getService() {
        return m_service;
    }

    public Map<String, String> getCacheSettings() {
        // A new map is built on each call, so edits to it do not reach the stored settings; if two
        // Setting elements share a name, the later value wins.
        Map<String, String> settings = new LinkedHashMap<>();
        m_cacheSettings.forEach(setting -> settings.put(setting.m_name, setting.m_value));
        return settings;
    }

    private static final class Setting {

        @XmlAttribute(name = "name")
        private String m_name;
        @XmlAttribute(name = "value")
        private String m_value;

        private Setting() { }

        private Setting(String name, String value) {
            m_name = name;
            m_value = value;
        }
    }
}
