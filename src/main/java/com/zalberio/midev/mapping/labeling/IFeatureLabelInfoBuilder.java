package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.feature.MapView;
import com.zalberio.midev.language.BoundParameter;

import java.util.List;

/**
 * Builds the labels of a feature label source; the map renderer's part.
 */
public interface IFeatureLabelInfoBuilder
{
    ILabelInfoIterator getLabels(MapView mapView, List<BoundParameter> parameters);
}
