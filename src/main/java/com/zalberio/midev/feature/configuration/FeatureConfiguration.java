/*
 * Holds the most features that one request returns, as a JAXB root Configuration element whose
 * MaximumFeatures child is bound straight to the field.
 */
package com.zalberio.midev.feature.configuration;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** A feature configuration and its stored form (JAXB). */
@XmlRootElement(name = "Configuration")
public final class FeatureConfiguration implements IFeatureConfiguration {

    @XmlElement(name = "MaximumFeatures")
    private long m_maximumFeatures;

    /**
     * Only for JAXB, which sets the field itself through field access.
     */
    private FeatureConfiguration() { }

    public FeatureConfiguration(long maximumFeatures) {
        m_maximumFeatures = maximumFeatures;
    }

    @Override
    public long getMaximumFeatures() {
        return m_maximumFeatures;
    }
}
