package com.zalberio.midev.style;

import com.zalberio.midev.unit.Angle;

/**
 * Style of a point: offsets, rotation, background and the symbols drawn.
 */
public interface IPointStyle extends IStyle, IStyleList<ISymbol> {

    Double getXOffset();

    void setXOffset(Double xOffset);

    Double getYOffset();

    void setYOffset(Double yOffset);

    Angle getRotation();

    void setRotation(Angle rotation);

    BoxBackground getBackground();

    void setBackground(BoxBackground background);
}
