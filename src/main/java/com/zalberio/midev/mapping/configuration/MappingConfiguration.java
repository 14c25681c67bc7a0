/*
 * Holds the map resolution and image cache settings as a JAXB root Configuration element with
 * MapResolution and ImageCache children; MappingConfigurationWriter builds one from any
 * IMappingConfiguration in order to write it.
 */
package com.zalberio.midev.mapping.configuration;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** A mapping configuration and its stored form (JAXB). */
@XmlRootElement(name = "Configuration")
public final class MappingConfiguration implements IMappingConfiguration {

    /**
     * Boxed so that an absent MapResolution element reads back as null rather than zero.
     */
    @XmlElement(name = "MapResolution")
    private Integer m_mapResolution;
    @XmlElement(name = "ImageCache")
    private ImageCache m_imageCache;

    private MappingConfiguration() { }

    public MappingConfiguration(Integer mapResolution, ImageCache imageCache) {
        m_mapResolution = mapResolution;
        m_imageCache = imageCache;
    }

    @Override
    public Integer getMapResolution() {
        return m_mapResolution;
    }

    @Override
    public IImageCache getImageCache() {
        return m_imageCache;
    }
}
