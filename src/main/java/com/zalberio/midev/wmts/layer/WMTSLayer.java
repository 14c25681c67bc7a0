/*
 * Holds a WMTS layer's three values, fixed at construction; the resource location is what
 * getNamedTilePath returns.
 */
package com.zalberio.midev.wmts.layer;

/** A WMTS layer's plain values. */
public final class WMTSLayer implements IWMTSLayer {

    private final String m_resourceLocation;
    private final String m_identifier;
    private final String m_title;

    /**
     * The arguments come in the order location, identifier, title, which differs from the order of
     * the interface's getters.
     */
    public WMTSLayer(String resourceLocation, String identifier, String title) {
        m_resourceLocation = resourceLocation;
        m_identifier = identifier;
        m_title = title;
    }

    @Override
    public String getNamedTilePath() {
        return m_resourceLocation;
    }

    @Override
    public String getTitle() {
        return m_title;
    }

    @Override
    public String getIdentifier() {
        return m_identifier;
    }
}
