/*
 * JAXB-mapped identifier, URI and prefix of a namespace, read and written as XML attributes
 * through field access. There are no setters, so values are fixed once built.
 */
package com.zalberio.midev.wfs.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** A namespace that a WFS service serves feature types in: its identifier, URI and prefix. */
@XmlAccessorType(XmlAccessType.FIELD)
public final class WFSNamespaceDefinition {

    @XmlAttribute(name = "identifier")
    private String m_identifier;
    @XmlAttribute(name = "uri")
    private String m_uri;
    @XmlAttribute(name = "prefix")
    private String m_prefix;

    /**
     * No-argument constructor used by JAXB, which then fills the fields itself; all three stay
     * null until then.
     */
    private WFSNamespaceDefinition() { }

    public WFSNamespaceDefinition(String identifier, String uri, String prefix) {
        m_identifier = identifier;
        m_uri = uri;
        m_prefix = prefix;
    }

    public String getIdentifier() {
        return m_identifier;
    }

    public String getUri() {
        return m_uri;
    }

    public String getPrefix() {
        return m_prefix;
    }
}
