package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.style.ITextStyle;

/**
 * Properties of labels drawn as text: their text style.
 */
public final class TextLabelProperties extends LabelProperties
{
    private final ITextStyle m_style;

    public TextLabelProperties(final ITextStyle style)
    {
        m_style = style;
    }

    public ITextStyle getStyle()
    {
        return m_style;
    }
}
