/*
 * A mutable raster style in which every field starts null and changes only through its setter.
 * StyleWriter writes each field as an attribute of an empty RasterStyle element. StyleReader reads
 * opacity, brightness and contrast with readDouble and the two flags with readBoolean.
 */
package com.zalberio.midev.style;

import java.awt.Color;

/**
 * Style of a raster image.
 */
public final class RasterStyle implements IRasterStyle {

    /**
     * Typed as Number, so callers may store any numeric type; StyleWriter writes it with toString,
     * for example an Integer 1 as "1" and a Double 0.5 as "0.5".
     */
    private Number m_opacity;
    private Number m_brightness;
    private Number m_contrast;
    private Boolean m_renderGrayscale;
    private Color m_transparentColor;
    /**
     * Kept apart from m_transparentColor, so a colour can stay stored while transparency is
     * switched off or left unset.
     */
    private Boolean m_transparentColorEnabled;

    @Override
    public Number getOpacity() {
        return m_opacity;
    }

    @Override
    public void setOpacity(final Number opacity) {
        m_opacity = opacity;
    }

    @Override
    public Number getBrightness() {
        return m_brightness;
    }

    @Override
    public void setBrightness(final Number brightness) {
        m_brightness = brightness;
    }

    @Override
    public Number getContrast() {
        return m_contrast;
    }

    @Override
    public void setContrast(final Number contrast) {
        m_contrast = contrast;
    }

    @Override
    public Boolean getRenderGrayscale() {
        return m_renderGrayscale;
    }

    @Override
    public void setRenderGrayscale(final Boolean renderGrayscale) {
        m_renderGrayscale = renderGrayscale;
    }

    @Override
    public Color getTransparentColor() {
        return m_transparentColor;
    }

    @Override
    public void setTransparentColor(final Color transparentColor) {
        m_transparentColor = transparentColor;
    }

    @Override
    public Boolean isTransparentColorEnabled() {
        return m_transparentColorEnabled;
    }

    @Override
    public void setTransparentColorEnabled(final Boolean enableTransparentColor) {
        m_transparentColorEnabled = enableTransparentColor;
    }
}
