/*
 * An immutable area fill made of a pattern number, a pattern colour and a background colour;
 * StyleReader builds it from an Interior element's attributes, and each missing attribute gives
 * null.
 */
package com.zalberio.midev.style;

import java.awt.Color;

/**
 * The fill of an area.
 */
public final class Interior implements IInterior {

    private final Integer m_pattern;
    private final Color m_color;
    private final Color m_backgroundColor;

    public Interior(final Integer pattern, final Color color, final Color backgroundColor) {
        m_pattern = pattern;
        m_color = color;
        m_backgroundColor = backgroundColor;
    }

    @Override
    public Integer getPattern() {
        return m_pattern;
    }

    @Override
    public Color getColor() {
        return m_color;
    }

    @Override
    public Color getBackgroundColor() {
        return m_backgroundColor;
    }
}
