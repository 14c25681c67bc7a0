package com.zalberio.midev.wfs.featuretype;

import java.util.List;

/**
 * A feature type that a WFS serves.
 */
public interface IWFSFeatureType {

    String getName();

    String getTitle();

    String getAbstract();

    List<String> getKeywords();

    List<String> getOperations();

    String getLatLongBoundingBox();

    /**
     * @return Where the feature type's data is found
     */
    String getResourceURL();

    List<WFSColumnDefinition> getColumns();

    /**
     * @return Whether the bounds of each feature are written
     */
    boolean shouldWriteFeatureBounds();

    /**
     * @return The identifier of the namespace definition the feature type belongs to
     */
    String getNamespaceIdentifier();
}
