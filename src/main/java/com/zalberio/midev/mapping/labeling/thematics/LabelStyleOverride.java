/*
 * Applies one set of label properties to every label, whatever the feature values;
 * LabelSourceWriter writes it as a LabelStyleOverride element holding those properties.
 */
package com.zalberio.midev.mapping.labeling.thematics;

import com.zalberio.midev.mapping.labeling.IFeatureLabelModifier;
import com.zalberio.midev.mapping.labeling.LabelProperties;

/**
 * Gives every label the same properties.
 */
public final class LabelStyleOverride implements IFeatureLabelModifier
{
    private final LabelProperties m_labelProperties;

    public LabelStyleOverride(final LabelProperties labelProperties)
    {
        m_labelProperties = labelProperties;
    }

    public LabelProperties getLabelProperties()
    {
        return m_labelProperties;
    }
}
