package com.zalberio.midev.unit;

/**
 * A length on paper or screen, such as a line width: a value and its unit (e.g. "pt", "mm").
 */
public final class PaperLength {

    private final double m_value;
    private final String m_unit;

    public PaperLength(final double value, final String unit) {
        m_value = value;
        m_unit = unit;
    }

    public double getValue() {
        return m_value;
    }

    public String getUnit() {
        return m_unit;
    }
}
