/*
 * Settings for drawing a raster image; every value is boxed, so each one can be null when unset.
 */
package com.zalberio.midev.style;

import java.awt.Color;

/**
 * Style of a raster image.
 */
public interface IRasterStyle extends IStyle {

    Number getOpacity();

    void setOpacity(Number opacity);

    Number getBrightness();

    void setBrightness(Number brightness);

    Number getContrast();

    void setContrast(Number contrast);

    Boolean getRenderGrayscale();

    void setRenderGrayscale(Boolean renderGrayscale);

    Color getTransparentColor();

    void setTransparentColor(Color transparentColor);

    /**
     * StyleReader leaves this null when the transparentColorEnabled attribute is missing.
     */
    Boolean isTransparentColorEnabled();

    void setTransparentColorEnabled(Boolean enableTransparentColor);
}
