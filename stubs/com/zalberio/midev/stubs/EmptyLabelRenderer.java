package com.zalberio.midev.stubs;

import com.zalberio.midev.feature.MapView;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.mapping.labeling.IFeatureLabelInfoBuilder;
import com.zalberio.midev.mapping.labeling.ILabelInfoIterator;

import java.util.List;

/**
 * Stand-in for the map renderer that builds a feature label source's labels: it builds none, and
 * its label iterator holds no labels.
 */
public final class EmptyLabelRenderer implements IFeatureLabelInfoBuilder {

    @Override
    public ILabelInfoIterator getLabels(final MapView mapView, final List<BoundParameter> parameters) {
        return new ILabelInfoIterator() { };
    }
}
