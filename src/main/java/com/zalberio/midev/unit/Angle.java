/*
 * Wraps a degree value unchanged, with no range enforced, so 370 or -45 stay as given.
 */
package com.zalberio.midev.unit;

/**
 * An angle in degrees.
 */
public final class Angle {

    private final double m_degrees;

    public Angle(final double degrees) {
        m_degrees = degrees;
    }

    public double getDegrees() {
        return m_degrees;
    }
}
