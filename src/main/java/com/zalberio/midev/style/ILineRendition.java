package com.zalberio.midev.style;

import com.zalberio.midev.unit.PaperLength;

import java.awt.Color;

/**
 * One line drawn by a line style.
 */
public interface ILineRendition {

    Integer getPattern();

    PaperLength getWidth();

    Color getColor();
}
