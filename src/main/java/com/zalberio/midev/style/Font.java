/*
 * An immutable text font holding a name, a size as a paper length and a colour, each of which may
 * be null; StyleReader builds one from a Font element's attributes and StyleWriter writes them
 * back.
 */
package com.zalberio.midev.style;

import com.zalberio.midev.unit.PaperLength;

import java.awt.Color;

/**
 * The font of a text style.
 */
public final class Font implements IFont {

    private final String m_name;
    private final PaperLength m_size;
    private final Color m_color;

    public Font(final String name, final PaperLength size, final Color color) {
        m_name = name;
        m_size = size;
        m_color = color;
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public PaperLength getSize() {
        return m_size;
    }

    @Override
    public Color getColor() {
        return m_color;
    }
}
