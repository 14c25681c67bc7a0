/**
 * Version 1 of the stored form of WFS feature types, written unprefixed in its own namespace.
 */
@XmlSchema(namespace = "http://www.zalberio.com/midev/wfs/featuretype/v1", elementFormDefault = XmlNsForm.QUALIFIED,
        xmlns = @XmlNs(prefix = "", namespaceURI = "http://www.zalberio.com/midev/wfs/featuretype/v1"))
package com.zalberio.midev.wfs.featuretype.v1;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
