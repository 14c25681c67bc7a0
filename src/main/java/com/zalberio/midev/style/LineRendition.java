/*
 * An immutable single line inside a line style, with a pattern, width and colour. StyleReader
 * builds one per LineRendition element, and StyleWriter writes them in list order, so the order
 * survives a round trip.
 */
package com.zalberio.midev.style;

import com.zalberio.midev.unit.PaperLength;

import java.awt.Color;

/**
 * One line drawn by a line style.
 */
public final class LineRendition implements ILineRendition {

    private final Integer m_pattern;
    private final PaperLength m_width;
    private final Color m_color;

    public LineRendition(final Integer pattern, final PaperLength width, final Color color) {
        m_pattern = pattern;
        m_width = width;
        m_color = color;
    }

    @Override
    public Integer getPattern() {
        return m_pattern;
    }

    @Override
    public PaperLength getWidth() {
        return m_width;
    }

    @Override
    public Color getColor() {
        return m_color;
    }
}
