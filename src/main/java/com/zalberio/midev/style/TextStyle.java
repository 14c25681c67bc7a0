/*
 * Mutable holder of a text style's box background and font: each setter replaces the field that
 * its getter returns, and both fields are null until set.
 */
package com.zalberio.midev.style;

/**
 * Style of text.
 */
public final class TextStyle implements ITextStyle {

    private BoxBackground m_background;
    private IFont m_font;

    @Override
    public BoxBackground getBackground() {
        return m_background;
    }

    @Override
    public void setBackground(final BoxBackground background) {
        m_background = background;
    }

    @Override
    public IFont getFont() {
        return m_font;
    }

    @Override
    public void setFont(final IFont font) {
        m_font = font;
    }
}
