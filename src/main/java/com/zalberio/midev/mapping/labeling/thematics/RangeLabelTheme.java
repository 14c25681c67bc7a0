package com.zalberio.midev.mapping.labeling.thematics;

import com.zalberio.midev.data.range.RangeBin;
import com.zalberio.midev.mapping.labeling.IFeatureLabelModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Styles labels by the range that an expression's value falls in.
 */
public final class RangeLabelTheme implements IFeatureLabelModifier
{
    private final String m_expression;
    private final List<RangeBin> m_bins = new ArrayList<>();

    public RangeLabelTheme(final String expression)
    {
        m_expression = expression;
    }

    public String getExpression()
    {
        return m_expression;
    }

    /**
     * @return The ranges, in order; the caller adds to it
     */
    public List<RangeBin> getRangeLabelBinList()
    {
        return m_bins;
    }
}
