/*
 * Immutable value object implementing IWFSFeatureType. The constructor stores the scalar values as
 * given and keeps unmodifiable copies of the three lists. The getters return those values, and
 * equals and hashCode cover all ten fields. Converters.valueOf builds this object from the stored
 * FeatureType, and Converters.toFeatureType turns it back.
 */
package com.zalberio.midev.wfs.featuretype;

import java.util.List;
import java.util.Objects;

/**
 * A WFS feature type, equal to another that holds the same values.
 */
public final class WFSFeatureType implements IWFSFeatureType {

    private final String                    m_name;
    private final String                    m_title;
    private final String                    m_abstract;
    private final List<String>              m_keywords;
    private final List<String>              m_operations;
    private final String                    m_latLongBoundingBox;
    private final String                    m_resourceURL;
    private final List<WFSColumnDefinition> m_columns;
    private final boolean                   m_writeFeatureBounds;
    private final String                    m_namespaceIdentifier;

    /**
     * A null list is kept as an empty one, as it reads back.
     */
    public WFSFeatureType(String name, String title, String abstractText, List<String> keywords,
                          List<String> operations, String latLongBoundingBox, String resourceURL,
                          List<WFSColumnDefinition> columns, boolean writeFeatureBounds, String namespaceIdentifier) {
        m_name                = name;
        m_title               = title;
        m_abstract            = abstractText;
        // List.copyOf takes a snapshot, so later changes to the caller's list do not reach this
        // object, and the returned list cannot be modified. It throws NullPointerException for a
        // null element, for example keywords ["roads", null].
        m_keywords            = keywords == null ? List.of() : List.copyOf(keywords);
        m_operations          = operations == null ? List.of() : List.copyOf(operations);
        m_latLongBoundingBox  = latLongBoundingBox;
        m_resourceURL         = resourceURL;
        // Columns are copied the same way; WFSColumnDefinition's content equality is what lets the
        // column lists be compared in equals.
        m_columns             = columns == null ? List.of() : List.copyOf(columns);
        m_writeFeatureBounds  = writeFeatureBounds;
        m_namespaceIdentifier = namespaceIdentifier;
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public String getTitle() {
        return m_title;
    }

    @Override
    public String getAbstract() {
        return m_abstract;
    }

    @Override
    public List<String> getKeywords() {
        return m_keywords;
    }

    @Override
    public List<String> getOperations() {
        return m_operations;
    }

    @Override
    public String getLatLongBoundingBox() {
        return m_latLongBoundingBox;
    }

    @Override
    public String getResourceURL() {
        return m_resourceURL;
    }

    @Override
    public List<WFSColumnDefinition> getColumns() {
        return m_columns;
    }

    @Override
    public boolean shouldWriteFeatureBounds() {
        return m_writeFeatureBounds;
    }

    @Override
    public String getNamespaceIdentifier() {
        return m_namespaceIdentifier;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        WFSFeatureType that = (WFSFeatureType)o;
        // The lists are compared with equals directly, since the constructor never leaves them
        // null; the other references may be null and go through Objects.equals. For example, one
        // instance built with null keywords and another built with an empty list are equal.
        return m_writeFeatureBounds == that.m_writeFeatureBounds
                && Objects.equals(m_name, that.m_name)
                && Objects.equals(m_title, that.m_title)
                && Objects.equals(m_abstract, that.m_abstract)
                && m_keywords.equals(that.m_keywords)
                && m_operations.equals(that.m_operations)
                && Objects.equals(m_latLongBoundingBox, that.m_latLongBoundingBox)
                && Objects.equals(m_resourceURL, that.m_resourceURL)
                && m_columns.equals(that.m_columns)
                && Objects.equals(m_namespaceIdentifier, that.m_namespaceIdentifier);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal feature types always have
        // equal hash codes.
        return Objects.hash(m_name, m_title, m_abstract, m_keywords, m_operations, m_latLongBoundingBox,
                m_resourceURL, m_columns, m_writeFeatureBounds, m_namespaceIdentifier);
    }
}
