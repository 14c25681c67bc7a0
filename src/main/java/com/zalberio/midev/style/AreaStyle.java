/*
 * A mutable area style with a border line style and an interior fill, both null until set;
 * StyleWriter leaves out the child element of whichever one is null.
 */
package com.zalberio.midev.style;

/**
 * Style of an area.
 */
public final class AreaStyle implements IAreaStyle {

    private ILineStyle m_border;
    private IInterior m_interior;

    @Override
    public ILineStyle getBorder() {
        return m_border;
    }

    @Override
    public void setBorder(final ILineStyle border) {
        m_border = border;
    }

    @Override
    public IInterior getInterior() {
        return m_interior;
    }

    @Override
    public void setInterior(final IInterior interior) {
        m_interior = interior;
    }
}
