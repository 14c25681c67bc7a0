package com.zalberio.midev.style;

import com.zalberio.midev.unit.PaperLength;

import java.awt.Color;

/**
 * The font of a text style.
 */
public interface IFont {

    String getName();

    PaperLength getSize();

    Color getColor();
}
