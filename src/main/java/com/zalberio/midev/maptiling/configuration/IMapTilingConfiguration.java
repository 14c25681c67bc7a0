package com.zalberio.midev.maptiling.configuration;

import com.zalberio.midev.geometry.Envelope;

import java.util.List;

/**
 * A map tiling service's configuration: its tile cache, and the bounds of each spatial reference
 * system it tiles.
 */
public interface IMapTilingConfiguration {

    CacheSettings getCacheSettings();

    List<Envelope> getSrsBounds();
}
