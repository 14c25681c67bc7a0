package com.zalberio.midev.analyst.resource.geocoding;

import com.zalberio.midev.analyst.resource.APIType;
import com.zalberio.midev.analyst.resource.DeploymentType;
import com.zalberio.midev.analyst.resource.IAuthentication;

import java.util.Map;

/**
 * How to reach an external geocoding service.
 */
public interface IExternalGeocodingConfiguration
{
   GeocodingServiceType getServiceType();

   String getUrl();

   DeploymentType getDeployment();

   IAuthentication getAuthentication();

   APIType getApi();

   /**
    * Null when the service has no separate geocode URL.
    */
   String getGeocodeUrl();

   /**
    * The options by name, in order.
    */
   Map<String, String> getOptionList();
}
