/*
 * Holds a symbol's font name, character code, size and colour in final fields, which the
 * constructor fills and the ISymbol getters return unchanged.
 */
package com.zalberio.midev.style;

import com.zalberio.midev.unit.PaperLength;

import java.awt.Color;

/**
 * A character of a symbol font, drawn by a point style.
 */
public final class Symbol implements ISymbol {

    private final String m_fontName;
    private final int m_code;
    private final PaperLength m_size;
    private final Color m_color;

    /**
     * No argument is checked, so a null font name, size or colour is stored and later returned as
     * null.
     */
    public Symbol(final String fontName, final int code, final PaperLength size, final Color color) {
        m_fontName = fontName;
        m_code = code;
        m_size = size;
        m_color = color;
    }

    @Override
    public String getFontName() {
        return m_fontName;
    }

    @Override
    public int getCode() {
        return m_code;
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
