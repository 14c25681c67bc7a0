/*
 * Value object for a column's name and type, with equals and hashCode over both fields, so columns
 * compare by content inside WFSFeatureType's equals.
 */
package com.zalberio.midev.wfs.featuretype;

import java.util.Objects;

/**
 * A column of a WFS feature type: its name and type.
 */
public final class WFSColumnDefinition {

    private final String m_name;
    private final String m_type;

    public WFSColumnDefinition(String name, String type) {
        m_name = name;
        m_type = type;
    }

    public String getName() {
        return m_name;
    }

    public String getType() {
        return m_type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // Requires the exact same class rather than using instanceof. A null name or type is
        // compared through Objects.equals, so two nulls count as equal.
        if (o == null || getClass() != o.getClass()) { return false; }

        WFSColumnDefinition that = (WFSColumnDefinition)o;
        return Objects.equals(m_name, that.m_name) && Objects.equals(m_type, that.m_type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_name, m_type);
    }
}
