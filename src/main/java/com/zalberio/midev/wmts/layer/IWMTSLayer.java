package com.zalberio.midev.wmts.layer;

/**
 * A layer that a WMTS service serves: the named tile resource it draws from, its title and
 * identifier.
 */
public interface IWMTSLayer {

    /** @return The repository path of the named tile resource */
    String getNamedTilePath();

    String getTitle();

    String getIdentifier();
}
