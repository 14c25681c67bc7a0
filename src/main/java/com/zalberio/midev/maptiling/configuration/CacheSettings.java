package com.zalberio.midev.maptiling.configuration;

import javax.xml.bind.annotation.XmlAttribute;

/** Where map tiles are cached, and for how many seconds a cached tile is kept. */
public final class CacheSettings {

    @XmlAttribute(name = "location")
    private String m_location;
    @XmlAttribute(name = "expiration")
    private int m_expiration;

    private CacheSettings() { }

    public CacheSettings(String location, int expiration) {
        m_location = location;
        m_expiration = expiration;
    }

    public String getLocation() {
        return m_location;
    }

    public int getExpiration() {
        return m_expiration;
    }
}
