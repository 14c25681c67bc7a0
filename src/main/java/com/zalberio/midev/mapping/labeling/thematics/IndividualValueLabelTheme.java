package com.zalberio.midev.mapping.labeling.thematics;

import com.zalberio.midev.mapping.labeling.IFeatureLabelModifier;
import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.mapping.thematics.AttributeMap;

/**
 * Styles labels by an expression's value, with properties for all other values.
 */
public final class IndividualValueLabelTheme implements IFeatureLabelModifier
{
    private final String m_expression;
    private final AttributeMap<LabelProperties> m_valueBins = new AttributeMap<>();
    private LabelProperties m_allOthers;

    public IndividualValueLabelTheme(final String expression)
    {
        m_expression = expression;
    }

    public String getExpression()
    {
        return m_expression;
    }

    /**
     * @return The properties of each value; the caller puts to it
     */
    public AttributeMap<LabelProperties> getValueBinMap()
    {
        return m_valueBins;
    }

    public LabelProperties getAllOthersLabelProperties()
    {
        return m_allOthers;
    }

    public void setAllOthersLabelProperties(final LabelProperties allOthers)
    {
        m_allOthers = allOthers;
    }
}
