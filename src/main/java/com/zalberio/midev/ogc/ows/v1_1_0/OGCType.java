/*
 * Carries an OWS service's title, abstract and keywords in JAXB fields in the OWS 1.1 namespace.
 * JAXB fills them through the private constructor, code fills them through the public one, and
 * plain getters return them.
 */
package com.zalberio.midev.ogc.ows.v1_1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * What an OWS service says of itself: title, abstract and keywords (JAXB, in the OWS 1.1
 * namespace).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public final class OGCType {

    private static final String OWS = "http://www.opengis.net/ows/1.1";

    @XmlElement(name = "Title", namespace = OWS)
    private String m_title;
    @XmlElement(name = "Abstract", namespace = OWS)
    private String m_abstract;
    /**
     * The keywords go inside one Keywords element, with one Keyword element for each entry.
     */
    @XmlElementWrapper(name = "Keywords", namespace = OWS)
    @XmlElement(name = "Keyword", namespace = OWS)
    private List<String> m_keywords = new ArrayList<>();

    /**
     * For JAXB, which fills the fields from the XML.
     */
    private OGCType() { }

    public OGCType(String title, String abstractText, List<String> keywords) {
        m_title = title;
        m_abstract = abstractText;
        // Keeps the caller's list itself, not a copy, so getKeywords returns that same list.
        m_keywords = keywords;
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
}
