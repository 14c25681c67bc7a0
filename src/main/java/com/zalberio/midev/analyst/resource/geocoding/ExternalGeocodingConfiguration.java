/*
 * Holds how to reach one external geocoding service. The service type, URL, deployment and
 * authentication are fixed at construction. The API kind, a separate geocode URL and the options
 * can be changed later through setters. Getters return the stored references, so the option map
 * handed out is the live map and changes to it show in this configuration.
 */
package com.zalberio.midev.analyst.resource.geocoding;

import com.zalberio.midev.analyst.resource.APIType;
import com.zalberio.midev.analyst.resource.DeploymentType;
import com.zalberio.midev.analyst.resource.IAuthentication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An external geocoding configuration. The API starts as REST, the options empty.
 */
public final class ExternalGeocodingConfiguration implements IExternalGeocodingConfiguration
{
   private final GeocodingServiceType m_serviceType;
   private final String m_url;
   private final DeploymentType m_deployment;
   private final IAuthentication m_authentication;
   /**
    * REST until setApi replaces it; setApi(null) makes getApi return null.
    */
   private APIType m_api = APIType.REST;
   /**
    * Stays null unless setGeocodeUrl is called, matching the interface's no-separate-URL case.
    */
   private String m_geocodeUrl;
   /**
    * A LinkedHashMap keeps options in insertion order and starts empty rather than null.
    */
   private Map<String, String> m_optionList = new LinkedHashMap<>();

   public ExternalGeocodingConfiguration(GeocodingServiceType serviceType, String url, DeploymentType deployment, IAuthentication authentication)
   {
      m_serviceType = serviceType;
      m_url = url;
      m_deployment = deployment;
      m_authentication = authentication;
   }

   @Override
   public GeocodingServiceType getServiceType()
   {
      return m_serviceType;
   }

   @Override
   public String getUrl()
   {
      return m_url;
   }

   @Override
   public DeploymentType getDeployment()
   {
      return m_deployment;
   }

   @Override
   public IAuthentication getAuthentication()
   {
      return m_authentication;
   }

   @Override
   public APIType getApi()
   {
      return m_api;
   }

   public void setApi(APIType api)
   {
      m_api = api;
   }

   @Override
   public String getGeocodeUrl()
   {
      return m_geocodeUrl;
   }

   public void setGeocodeUrl(String geocodeUrl)
   {
      m_geocodeUrl = geocodeUrl;
   }

   @Override
   public Map<String, String> getOptionList()
   {
      return m_optionList;
   }

   public void setOptionList(Map<String, String> optionList)
   {
      // Stores the given map itself, not a copy; passing null makes getOptionList return null.
      m_optionList = optionList;
   }
}
