package com.zalberio.midev.mapping.configuration;

/** Whether rendered map images are cached, and where. */
public interface IImageCache {

    boolean isEnabled();

    String getLocation();
}
