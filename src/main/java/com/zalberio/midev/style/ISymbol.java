package com.zalberio.midev.style;

import com.zalberio.midev.unit.PaperLength;

import java.awt.Color;

/**
 * A symbol drawn by a point style: a character of a symbol font.
 */
public interface ISymbol {

    String getFontName();

    int getCode();

    PaperLength getSize();

    Color getColor();
}
