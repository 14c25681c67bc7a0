package com.zalberio.midev.mapping.labeling;

/**
 * A theme or override that changes a feature label source's label properties.
 */
public interface IFeatureLabelModifier
{
}
