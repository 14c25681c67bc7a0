/*
 * A mutable line style whose own pattern, width, colour and draw mode sit beside an ordered list
 * of renditions inherited from StyleList. StyleWriter writes the four values as attributes of the
 * LineStyle element and each rendition as a child element, and StyleReader reads them back in that
 * same order.
 */
package com.zalberio.midev.style;

import com.zalberio.midev.unit.PaperLength;

import java.awt.Color;

/**
 * Style of a line and the renditions drawn with it.
 */
public final class LineStyle extends StyleList<ILineRendition> implements ILineStyle {

    private Integer m_pattern;
    private PaperLength m_width;
    private Color m_color;
    private DrawMode m_drawMode;

    @Override
    public Integer getPattern() {
        return m_pattern;
    }

    @Override
    public void setPattern(final Integer pattern) {
        m_pattern = pattern;
    }

    @Override
    public PaperLength getWidth() {
        return m_width;
    }

    @Override
    public void setWidth(final PaperLength width) {
        m_width = width;
    }

    @Override
    public Color getColor() {
        return m_color;
    }

    @Override
    public void setColor(final Color color) {
        m_color = color;
    }

    @Override
    public DrawMode getDrawMode() {
        return m_drawMode;
    }

    @Override
    public void setDrawMode(final DrawMode drawMode) {
        m_drawMode = drawMode;
    }
}
