package com.zalberio.midev.feature;

/**
 * The view of a map that labels are built for; only passed on to the renderer.
 */
public final class MapView {
}
