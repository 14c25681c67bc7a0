package com.zalberio.midev.style;

/**
 * Writes styles as MXP style elements.
 */
public interface IStyleWriter {

    /**
     * @param style An area, line, point, raster or text style
     */
    void write(IStyle style);
}
