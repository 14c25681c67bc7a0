/*
 * Holds four optional contact strings as child elements of the ContactInformation element in a WMS
 * configuration; this package's settings bind it to the WMS namespace.
 */
package com.zalberio.midev.service.wms.configuration;

import javax.xml.bind.annotation.XmlElement;

/** Whom to contact about a WMS service. */
public final class ContactInformation {

    @XmlElement(name = "Person")
    private String m_person;
    @XmlElement(name = "Organization")
    private String m_organization;
    @XmlElement(name = "Email")
    private String m_email;
    @XmlElement(name = "Phone")
    private String m_phone;

    /**
     * Used by JAXB when reading; absent elements leave their fields null.
     */
    private ContactInformation() { }

    public ContactInformation(String person, String organization, String email, String phone) {
        m_person = person;
        m_organization = organization;
        m_email = email;
        m_phone = phone;
    }

    public String getPerson() {
        return m_person;
    }

    public String getOrganization() {
        return m_organization;
    }

    public String getEmail() {
        return m_email;
    }

    public String getPhone() {
        return m_phone;
    }
}
