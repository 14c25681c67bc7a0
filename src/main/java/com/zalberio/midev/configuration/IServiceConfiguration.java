package com.zalberio.midev.configuration;

/** Marks a service's configuration. */
public interface IServiceConfiguration {
}
