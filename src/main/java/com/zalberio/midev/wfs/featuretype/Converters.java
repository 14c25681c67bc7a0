/*
 * Maps feature types both ways between the JAXB FeatureType and WFSFeatureType, field by field,
 * rebuilding columns one by one in each direction. A stored feature type can therefore be read
 * into the value class and written back.
 */
package com.zalberio.midev.wfs.featuretype;

import com.zalberio.midev.wfs.featuretype.v1.FeatureType;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Converts between feature types and their stored JAXB form.
 */
public final class Converters {

    private Converters() { }

    public static WFSFeatureType valueOf(FeatureType featureType) {
        // A null column list stays null here; the WFSFeatureType constructor then turns it into an
        // empty list, so feature types built by valueOf never return null columns.
        List<WFSColumnDefinition> columns = featureType.getColumns() == null ? null
                : featureType.getColumns().stream()
                        .map(c -> new WFSColumnDefinition(c.getName(), c.getType()))
                        .collect(Collectors.toList());
        return new WFSFeatureType(featureType.getName(), featureType.getTitle(), featureType.getAbstract(),
                featureType.getKeywords(), featureType.getOperations(), featureType.getLatLongBoundingBox(),
                featureType.getResourceURL(), columns, featureType.shouldWriteFeatureBounds(),
                featureType.getNamespaceIdentifier());
    }

    public static FeatureType toFeatureType(IWFSFeatureType wfsFeatureType) {
        // Mirrors valueOf: null columns stay null and reach FeatureType unchanged, while the
        // keywords and operations lists are passed on as the same list objects.
        List<FeatureType.Column> columns = wfsFeatureType.getColumns() == null ? null
                : wfsFeatureType.getColumns().stream()
                        .map(c -> new FeatureType.Column(c.getName(), c.getType()))
                        .collect(Collectors.toList());
        return new FeatureType(wfsFeatureType.getName(), wfsFeatureType.getTitle(), wfsFeatureType.getAbstract(),
                wfsFeatureType.getKeywords(), wfsFeatureType.getOperations(), wfsFeatureType.getLatLongBoundingBox(),
                wfsFeatureType.getResourceURL(), columns, wfsFeatureType.shouldWriteFeatureBounds(),
                wfsFeatureType.getNamespaceIdentifier());
    }
}
