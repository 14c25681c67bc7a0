package com.zalberio.midev.feature.configuration;

/** A feature service's configuration. */
public interface IFeatureConfiguration {

    /** @return The most features that one request returns */
    long getMaximumFeatures();
}
