/*
 * Holds a spatial reference system name and two corner coordinates as an immutable, serializable
 * value, bound to XML attributes by field and compared by value.
 */
package com.zalberio.midev.geometry;

import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * A rectangle in a spatial reference system: its lower and upper corners.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public final class Envelope implements Serializable {

    /**
     * Fixed so that serialized envelopes stay readable while the fields are unchanged; changing it
     * makes Java serialization reject streams written earlier.
     */
    private static final long serialVersionUID = 1L;

    @XmlAttribute(name = "srsName")
    private String m_srsName;
    @XmlAttribute(name = "minX")
    private double m_minX;
    @XmlAttribute(name = "minY")
    private double m_minY;
    @XmlAttribute(name = "maxX")
    private double m_maxX;
    @XmlAttribute(name = "maxY")
    private double m_maxY;

    /**
     * For JAXB.
     */
    private Envelope() { }

    /**
     * Stores the corners as given, without checking that each minimum is at most its maximum.
     */
    public Envelope(final String srsName, final double minX, final double minY, final double maxX, final double maxY) {
        m_srsName = srsName;
        m_minX = minX;
        m_minY = minY;
        m_maxX = maxX;
        m_maxY = maxY;
    }

    public String getSrsName() {
        return m_srsName;
    }

    public double getMinX() {
        return m_minX;
    }

    public double getMinY() {
        return m_minY;
    }

    public double getMaxX() {
        return m_maxX;
    }

    public double getMaxY() {
        return m_maxY;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        Envelope that = (Envelope) o;
        // Compares the srs name null-safely and each coordinate with exact equality, so envelopes
        // that differ only by rounding are unequal.
        return Objects.equals(m_srsName, that.m_srsName) && m_minX == that.m_minX && m_minY == that.m_minY
                && m_maxX == that.m_maxX && m_maxY == that.m_maxY;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares.
        return Objects.hash(m_srsName, m_minX, m_minY, m_maxX, m_maxY);
    }
}
