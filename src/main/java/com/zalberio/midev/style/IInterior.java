package com.zalberio.midev.style;

import java.awt.Color;

/**
 * The fill of an area: a pattern in a colour over a background colour.
 */
public interface IInterior {

    Integer getPattern();

    Color getColor();

    Color getBackgroundColor();
}
