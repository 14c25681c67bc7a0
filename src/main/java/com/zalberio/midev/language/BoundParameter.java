package com.zalberio.midev.language;

/**
 * A parameter bound to a value for a query; only passed on to the renderer.
 */
public final class BoundParameter {
}
