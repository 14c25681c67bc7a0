package com.zalberio.midev.data.range;

/**
 * A range of values, from its lower to its upper bound, and the style of what falls in it.
 */
public final class RangeBin {

    private final double m_lower;
    private final double m_upper;
    private final Object m_style;

    /**
     * @param style Label properties or an IStyle
     */
    public RangeBin(final double lower, final double upper, final Object style) {
        m_lower = lower;
        m_upper = upper;
        m_style = style;
    }

    public double getLower() {
        return m_lower;
    }

    public double getUpper() {
        return m_upper;
    }

    public Object getStyle() {
        return m_style;
    }
}
