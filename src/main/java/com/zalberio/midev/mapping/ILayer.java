package com.zalberio.midev.mapping;

/** A layer of a map. */
public interface ILayer {

    /** @return A copy that shares nothing changeable with this layer */
    ILayer getCopy();
}
