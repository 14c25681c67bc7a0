package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.collections.UniqueIDCollection;
import com.zalberio.midev.data.ITable;

/**
 * A label source that labels the features of a table.
 */
public interface IFeatureLabelSource extends ILabelSource
{
    ITable getTable();

    IFeatureLabelInfoBuilder getLabelInfoBuilder();

    /**
     * @return The properties of every label, before the modifiers apply
     */
    LabelProperties getBaseProperties();

    /**
     * @return The themes and overrides that change the base properties
     */
    UniqueIDCollection<IFeatureLabelModifier> getFeatureLabelModifierList();
}
