/*
 * Holds whether image caching is on and where it is, bound as the enabled and location attributes
 * of its element.
 */
package com.zalberio.midev.mapping.configuration;

import javax.xml.bind.annotation.XmlAttribute;

/** An image cache's plain values (JAXB). */
public final class ImageCache implements IImageCache {

    @XmlAttribute(name = "enabled")
    private boolean m_enabled;
    @XmlAttribute(name = "location")
    private String m_location;

    /**
     * For JAXB; absent attributes leave enabled false and location null.
     */
    private ImageCache() { }

    public ImageCache(boolean enabled, String location) {
        m_enabled = enabled;
        m_location = location;
    }

    @Override
    public boolean isEnabled() {
        return m_enabled;
    }

    @Override
    public String getLocation() {
        return m_location;
    }
}
