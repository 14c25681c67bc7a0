/*
 * Keeps a label source's name, table, renderable flag, base label properties and modifiers;
 * LabelSourceReader fills one and LabelSourceWriter writes it. Labels come from a builder created
 * with the source, so getLabels and getLabelInfoBuilder use the same instance. The modifier list
 * and visibility constraints are handed out live, and callers change them in place.
 */
package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.collections.UniqueIDCollection;
import com.zalberio.midev.data.ITable;
import com.zalberio.midev.feature.MapView;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.mapping.VisibilityConstraintList;
import com.zalberio.midev.stubs.EmptyLabelRenderer;

import java.util.List;

/**
 * Labels the features of a table, with base properties that its modifiers change.
 */
public final class FeatureLabelSource implements IFeatureLabelSource
{
    private final ITable m_table;
    /**
     * Returned as is by getFeatureLabelModifierList, which is how the reader adds the modifiers it
     * parses.
     */
    private final UniqueIDCollection<IFeatureLabelModifier> m_modifiers = new UniqueIDCollection<>();
    private final VisibilityConstraintList m_visibilityConstraints = new VisibilityConstraintList();
    private final IFeatureLabelInfoBuilder m_labelInfoBuilder = new EmptyLabelRenderer();
    private String m_name;
    /**
     * True by default, as the reader also assumes when the renderable attribute is absent.
     */
    private boolean m_renderable = true;
    /**
     * Null until set; the writer then writes no base properties element.
     */
    private LabelProperties m_baseProperties;

    /**
     * A null name is allowed; the writer then draws a generated one.
     */
    public FeatureLabelSource(final String name, final ITable table)
    {
        m_name = name;
        m_table = table;
    }

    @Override
    public String getName()
    {
        return m_name;
    }

    @Override
    public void setName(final String name)
    {
        m_name = name;
    }

    @Override
    public void setRenderable(final boolean isRenderable)
    {
        m_renderable = isRenderable;
    }

    @Override
    public boolean isRenderable()
    {
        return m_renderable;
    }

    @Override
    public VisibilityConstraintList getVisibilityConstraints()
    {
        return m_visibilityConstraints;
    }

    @Override
    public ILabelInfoIterator getLabels(final MapView mapView, final List<BoundParameter> parameters)
    {
        // Passes the view and parameters straight to the builder; neither the table nor the
        // modifiers are consulted here.
        return m_labelInfoBuilder.getLabels(mapView, parameters);
    }

    @Override
    public ITable getTable()
    {
        return m_table;
    }

    @Override
    public IFeatureLabelInfoBuilder getLabelInfoBuilder()
    {
        return m_labelInfoBuilder;
    }

    @Override
    public LabelProperties getBaseProperties()
    {
        return m_baseProperties;
    }

    public void setBaseProperties(final LabelProperties baseProperties)
    {
        m_baseProperties = baseProperties;
    }

    @Override
    public UniqueIDCollection<IFeatureLabelModifier> getFeatureLabelModifierList()
    {
        return m_modifiers;
    }
}
