/*
 * JAXB-bound stored form of a feature type, in the package's namespace. Field access maps the two
 * flags to attributes of the FeatureType element and the other fields to child elements, with each
 * of the three lists nested under a wrapper element. The public constructor and getters keep
 * references as given, with no copying or null handling. Converters moves values between this
 * class and WFSFeatureType.
 */
package com.zalberio.midev.wfs.featuretype.v1;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The stored form of a WFS feature type (JAXB). The resource URL is written as ResourcePath, the
 * element whose text NamedWFSFeatureType records as its reference.
 */
@XmlRootElement(name = "FeatureType")
@XmlAccessorType(XmlAccessType.FIELD)
public final class FeatureType {

    /**
     * A primitive boolean, so when the attribute is absent on reading, the field keeps its default
     * of false.
     */
    @XmlAttribute(name = "writeFeatureBounds")
    private boolean      m_writeFeatureBounds;
    @XmlAttribute(name = "namespaceIdentifier")
    private String       m_namespaceIdentifier;
    @XmlElement(name = "Name")
    private String       m_name;
    @XmlElement(name = "Title")
    private String       m_title;
    @XmlElement(name = "Abstract")
    private String       m_abstract;
    /**
     * Gives Keyword elements inside a Keywords wrapper. A null list writes no wrapper, and an
     * absent wrapper leaves the field null on reading; WFSFeatureType later turns that null into
     * an empty list.
     */
    @XmlElementWrapper(name = "Keywords")
    @XmlElement(name = "Keyword")
    private List<String> m_keywords;
    @XmlElementWrapper(name = "Operations")
    @XmlElement(name = "Operation")
    private List<String> m_operations;
    @XmlElement(name = "LatLongBoundingBox")
    private String       m_latLongBoundingBox;
    /**
     * The XML element is named ResourcePath while the Java side calls it resourceURL; changing the
     * element name makes existing stored files read back with a null resource URL.
     */
    @XmlElement(name = "ResourcePath")
    private String       m_resourceURL;
    @XmlElementWrapper(name = "Columns")
    @XmlElement(name = "Column")
    private List<Column> m_columns;

    /**
     * For JAXB.
     */
    private FeatureType() { }

    public FeatureType(String name, String title, String abstractText, List<String> keywords, List<String> operations,
                       String latLongBoundingBox, String resourceURL, List<Column> columns, boolean writeFeatureBounds,
                       String namespaceIdentifier) {
        m_name                = name;
        m_title               = title;
        m_abstract            = abstractText;
        // Lists are stored by reference, so the caller and this object share the same list.
        m_keywords            = keywords;
        m_operations          = operations;
        m_latLongBoundingBox  = latLongBoundingBox;
        m_resourceURL         = resourceURL;
        m_columns             = columns;
        m_writeFeatureBounds  = writeFeatureBounds;
        m_namespaceIdentifier = namespaceIdentifier;
    }

    public String getName() {
        return m_name;
    }

    public String getTitle() {
        return m_title;
    }

    public String getAbstract() {
        return m_abstract;
    }

    public List<String> getKeywords() {
        return m_keywords;
    }

    public List<String> getOperations() {
        return m_operations;
    }

    public String getLatLongBoundingBox() {
        return m_latLongBoundingBox;
    }

    public String getResourceURL() {
        return m_resourceURL;
    }

    public List<Column> getColumns() {
        return m_columns;
    }

    public boolean shouldWriteFeatureBounds() {
        return m_writeFeatureBounds;
    }

    public String getNamespaceIdentifier() {
        return m_namespaceIdentifier;
    }

    /**
     * A column: its name and type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static final class Column {

        /**
         * Name and type are both attributes, so each column is written as a single Column element
         * that carries two attributes.
         */
        @XmlAttribute(name = "name")
        private String m_name;
        @XmlAttribute(name = "type")
        private String m_type;

        /**
         * For JAXB.
         */
        private Column() { }

        public Column(String name, String type) {
            m_name = name;
            m_type = type;
        }

        public String getName() {
            return m_name;
        }

        public String getType() {
            return m_type;
        }
    }
}
