package com.zalberio.midev.style;

import java.awt.Color;

/**
 * A box of a colour drawn behind a text or a point.
 */
public final class BoxBackground {

    private final Color m_color;

    public BoxBackground(final Color color) {
        m_color = color;
    }

    public Color getColor() {
        return m_color;
    }
}
