/*
 * Parses a NamedExternalGeocodingConfiguration element into an ExternalGeocodingConfiguration for
 * one of two service kinds, GGMService or EGMService. For each kind it reads the deployment
 * attribute, a required Url (with an optional api attribute), an optional GeocodeUrl, the
 * authentication, and an optional OptionList. It then closes the service element and the outer
 * element. Each service kind has its own authentication rule, and any breach of it, a missing
 * element or an empty Url throws instead of returning a partial configuration.
 */
package com.zalberio.midev.analyst.resource.geocoding;

import com.zalberio.midev.analyst.resource.APIType;
import com.zalberio.midev.analyst.resource.BasicAuth;
import com.zalberio.midev.analyst.resource.CommonReader;
import com.zalberio.midev.analyst.resource.DeploymentType;
import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.analyst.resource.OAuth2;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;

import org.apache.commons.lang3.StringUtils;

public final class ExternalGeocodingConfigurationReader
{
   private ExternalGeocodingConfigurationReader()
   {
   }

   public static IExternalGeocodingConfiguration read(IXmlReader xmlReader)
   {
      // This call consumes the outer start tag, so the next node must be the service element.
      xmlReader.readStartElement("NamedExternalGeocodingConfiguration", "http://www.zalberio.com/mxp");
      ExternalGeocodingConfiguration config;
      if (xmlReader.isStartElement("GGMService", "http://www.zalberio.com/mxp")) {
         // The deployment is read while the reader is still positioned on the service start tag,
         // because the next call consumes that tag and its attributes.
         DeploymentType deployment = CommonReader.readDeployment(xmlReader);
         xmlReader.readStartElement("GGMService", "http://www.zalberio.com/mxp");
         final ApiUrl apiUrl = readUrl(xmlReader);
         final String geocodingUrl = readGeocodingUrl(xmlReader);
         IAuthentication auth = CommonReader.readAuthentication(xmlReader);
         // A GGM service must have some authentication, and when its deployment is ONPBAPIS that
         // authentication has to be OAuth2; other deployments accept any non-null type.
         if (auth == null || (DeploymentType.ONPBAPIS.equals(deployment) && !(auth instanceof OAuth2))) {
            throw new UnsupportedOperationException("OAuth2 is required");
         }
         // GeocodeUrl and api are applied afterwards, and only when non-empty, so absent values
         // leave whatever the constructor sets.
         config = new ExternalGeocodingConfiguration(GeocodingServiceType.GGMService, apiUrl.getUrl(), deployment, auth);
         if (StringUtils.isNotEmpty(geocodingUrl)) {
            config.setGeocodeUrl(geocodingUrl);
         }
         if (StringUtils.isNotEmpty(apiUrl.getApi())) {
            config.setApi(APIType.fromValue(apiUrl.getApi()));
         }
      } else if (xmlReader.isStartElement("EGMService", "http://www.zalberio.com/mxp")) {
         DeploymentType deployment = CommonReader.readDeployment(xmlReader);
         xmlReader.readStartElement("EGMService", "http://www.zalberio.com/mxp");
         final ApiUrl apiUrl = readUrl(xmlReader);
         final String geocodingUrl = readGeocodingUrl(xmlReader);
         IAuthentication auth = CommonReader.readAuthentication(xmlReader);
         // An EGM service accepts only BasicAuth; the instanceof check also rejects a null
         // authentication.
         if (!(auth instanceof BasicAuth)) {
            throw new UnsupportedOperationException("BasicAuth is required");
         }
         config = new ExternalGeocodingConfiguration(GeocodingServiceType.EGMService, apiUrl.getUrl(), deployment, auth);
         if (StringUtils.isNotEmpty(geocodingUrl)) {
            config.setGeocodeUrl(geocodingUrl);
         }
         if (StringUtils.isNotEmpty(apiUrl.getApi())) {
            config.setApi(APIType.fromValue(apiUrl.getApi()));
         }
      } else {
         throw new XmlReaderException("Missing 'GGMService' or 'EGMService' element");
      }
      // OptionList is optional and sits inside the service element, after the authentication.
      if (xmlReader.isStartElement("OptionList", "http://www.zalberio.com/mxp")) {
         config.setOptionList(CommonReader.readOptions(xmlReader));
      }
      // The first end tag closes the GGMService or EGMService element and the second closes
      // NamedExternalGeocodingConfiguration.
      xmlReader.readEndElement();
      xmlReader.readEndElement();
      return config;
   }

   /**
    * Returns null when no GeocodeUrl element is next, and the caller then keeps the configuration
    * default.
    */
   private static String readGeocodingUrl(IXmlReader xmlReader)
   {
      String serviceURL = null;
      if (xmlReader.isStartElement("GeocodeUrl", "http://www.zalberio.com/mxp")) {
         serviceURL = xmlReader.readElementString("GeocodeUrl", "http://www.zalberio.com/mxp");
      }
      return serviceURL;
   }

   private static ApiUrl readUrl(IXmlReader xmlReader)
   {
      if (!xmlReader.isStartElement("Url", "http://www.zalberio.com/mxp")) {
         throw new XmlReaderException("Missing 'Url' element");
      }
      // The api attribute must be captured before readElementString, which consumes the Url
      // element; it may be null, and the caller then leaves the API unset.
      final String api = xmlReader.getAttribute("api");
      final String url = xmlReader.readElementString("Url", "http://www.zalberio.com/mxp");
      // Rejects both a null and an empty Url text, so every returned ApiUrl carries a non-empty
      // URL.
      if (StringUtils.isEmpty(url)) {
         throw new XmlReaderException("Invalid Url: " + url);
      }
      return new ApiUrl(api, url);
   }

   /**
    * Pairs the Url element's text with its optional api attribute so readUrl can return both from
    * one pass.
    */
   private static class ApiUrl
   {
      private final String m_url;
      private final String m_api;

      private ApiUrl(String api, String url)
      {
         this.m_api = api;
         this.m_url = url;
      }

      private String getApi()
      {
         return m_api;
      }

      private String getUrl()
      {
         return m_url;
      }
   }

}
