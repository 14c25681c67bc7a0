/*
 * Holds the WFS service settings as a JAXB-bound tree: each private field maps to a child element
 * of the Configuration root, and the two lists are wrapped in Keywords and Namespaces elements.
 * JAXB fills the fields through the private constructor. Code builds an instance with the public
 * constructor and reads it back through the getters.
 */
package com.zalberio.midev.service.wfs.configuration;

import com.zalberio.midev.wfs.config.WFSNamespaceDefinition;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/** The stored form of a WFS configuration (JAXB). */
@XmlRootElement(name = "Configuration")
public final class Configuration {

    @XmlElement(name = "Name")
    private String m_name;
    @XmlElement(name = "Title")
    private String m_title;
    @XmlElement(name = "Abstract")
    private String m_abstract;
    @XmlElementWrapper(name = "Keywords")
    @XmlElement(name = "Keyword")
    private List<String> m_keywords = new ArrayList<>();
    @XmlElement(name = "OnlineResource")
    private URL m_onlineResource;
    @XmlElement(name = "Fees")
    private String m_fees;
    @XmlElement(name = "AccessConstraints")
    private String m_accessConstraints;
    @XmlElement(name = "MaximumFeatures")
    private Long m_maximumFeatures;
    @XmlElement(name = "ContactInformation")
    private ContactInformation m_contactInformation;
    @XmlElementWrapper(name = "Namespaces")
    @XmlElement(name = "Namespace")
    private List<WFSNamespaceDefinition> m_namespaces = new ArrayList<>();

    /**
     * Left for JAXB, which needs a no-argument constructor; on this path the two list fields start
     * as the empty lists from their initializers.
     */
    private Configuration() { }

    public Configuration(String name, String title, String abstractText, List<String> keywords, URL onlineResource, String fees,
                         String accessConstraints, Long maximumFeatures, ContactInformation contactInformation,
                         List<WFSNamespaceDefinition> namespaces) {
        // The lists are stored as given, not copied, so later changes by the caller show through
        // getKeywords and getNamespaces, and a null argument replaces the empty default with null.
        m_name = name;
        m_title = title;
        m_abstract = abstractText;
        m_keywords = keywords;
        m_onlineResource = onlineResource;
        m_fees = fees;
        m_accessConstraints = accessConstraints;
        m_maximumFeatures = maximumFeatures;
        m_contactInformation = contactInformation;
        m_namespaces = namespaces;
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

    public URL getOnlineResource() {
        return m_onlineResource;
    }

    public String getFees() {
        return m_fees;
    }

    public String getAccessConstraints() {
        return m_accessConstraints;
    }

    /**
     * Null when no limit was set, since the field is a boxed Long rather than a primitive that
     * would default to zero.
     */
    public Long getMaximumFeatures() {
        return m_maximumFeatures;
    }

    public ContactInformation getContactInformation() {
        return m_contactInformation;
    }

    /**
     * Returns the stored list itself, so edits to it change this configuration.
     */
    public List<WFSNamespaceDefinition> getNamespaces() {
        return m_namespaces;
    }
}
