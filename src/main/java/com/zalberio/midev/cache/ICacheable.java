package com.zalberio.midev.cache;

/**
 * An object that can tell whether it was modified.
 */
public interface ICacheable {

    boolean isModified();
}
