/*
 * A mutable point style holding x and y offsets, a rotation and a box background, plus the ordered
 * symbols inherited from StyleList. StyleWriter writes the rotation in degrees and the background
 * before the symbols, with each symbol as a child element; StyleReader expects that same order.
 */
package com.zalberio.midev.style;

import com.zalberio.midev.unit.Angle;

/**
 * Style of a point and the symbols drawn for it.
 */
public final class PointStyle extends StyleList<ISymbol> implements IPointStyle {

    private Double m_xOffset;
    private Double m_yOffset;
    private Angle m_rotation;
    private BoxBackground m_background;

    @Override
    public Double getXOffset() {
        return m_xOffset;
    }

    @Override
    public void setXOffset(final Double xOffset) {
        m_xOffset = xOffset;
    }

    @Override
    public Double getYOffset() {
        return m_yOffset;
    }

    @Override
    public void setYOffset(final Double yOffset) {
        m_yOffset = yOffset;
    }

    @Override
    public Angle getRotation() {
        return m_rotation;
    }

    @Override
    public void setRotation(final Angle rotation) {
        m_rotation = rotation;
    }

    @Override
    public BoxBackground getBackground() {
        return m_background;
    }

    @Override
    public void setBackground(final BoxBackground background) {
        m_background = background;
    }
}
