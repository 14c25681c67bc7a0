package com.zalberio.midev.style;

/**
 * Style of text: its font and background.
 */
public interface ITextStyle extends IStyle {

    BoxBackground getBackground();

    void setBackground(BoxBackground background);

    IFont getFont();

    void setFont(IFont font);
}
