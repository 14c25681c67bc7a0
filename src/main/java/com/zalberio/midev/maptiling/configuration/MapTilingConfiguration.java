/*
 * Holds a map tiling configuration's cache settings and SRS bounds in JAXB-bound fields, so
 * ConfigurationIO can turn it to and from XML. MapTilingConfigurationReader returns one of these,
 * and MapTilingConfigurationWriter copies any IMapTilingConfiguration into one before writing.
 */
package com.zalberio.midev.maptiling.configuration;

import com.zalberio.midev.geometry.Envelope;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** A map tiling configuration and its stored form (JAXB). */
@XmlRootElement(name = "Configuration")
public final class MapTilingConfiguration implements IMapTilingConfiguration {

    @XmlElement(name = "CacheSettings")
    private CacheSettings m_cacheSettings;
    @XmlElement(name = "SrsBounds")
    private List<Envelope> m_srsBounds = new ArrayList<>();

    /**
     * For JAXB, which fills the fields from the XML.
     */
    private MapTilingConfiguration() { }

    public MapTilingConfiguration(CacheSettings cacheSettings, List<Envelope> srsBounds) {
        m_cacheSettings = cacheSettings;
        // Keeps the caller's list itself, not a copy, so later changes to it show through
        // getSrsBounds.
        m_srsBounds = srsBounds;
    }

    @Override
    public CacheSettings getCacheSettings() {
        return m_cacheSettings;
    }

    @Override
    public List<Envelope> getSrsBounds() {
        return m_srsBounds;
    }
}
