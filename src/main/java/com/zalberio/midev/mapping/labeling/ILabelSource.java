package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.feature.MapView;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.mapping.VisibilityConstraintList;

import java.util.List;

/**
 * A source of the labels drawn on a map.
 */
public interface ILabelSource
{
    String getName();

    void setName(String name);

    void setRenderable(boolean isRenderable);

    boolean isRenderable();

    VisibilityConstraintList getVisibilityConstraints();

    /**
     * @return The labels for the view
     */
    ILabelInfoIterator getLabels(MapView mapView, List<BoundParameter> parameters);
}
