package com.zalberio.midev.analyst.resource.geocoding;

/**
 * The kinds of external geocoding service, named as their elements.
 */
public enum GeocodingServiceType
{
   GGMService, EGMService
}
