/**
 * Binds the package's JAXB classes by their fields, and puts their elements in the map tiling
 * namespace as the default namespace, qualified and with no prefix.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlSchema(namespace = "http://www.zalberio.com/midev/service/configuration/maptiling/v1", elementFormDefault = XmlNsForm.QUALIFIED,
        xmlns = @XmlNs(prefix = "", namespaceURI = "http://www.zalberio.com/midev/service/configuration/maptiling/v1"))
package com.zalberio.midev.maptiling.configuration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
