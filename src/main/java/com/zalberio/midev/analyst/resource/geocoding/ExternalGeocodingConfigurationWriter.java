/*
 * Serializes an IExternalGeocodingConfiguration into the same NamedExternalGeocodingConfiguration
 * layout the reader expects: an outer versioned element, a service element named after the service
 * type, then the Url, an optional GeocodeUrl, the authentication and the options. Validation
 * happens before any output, so a rejected configuration writes nothing.
 */
package com.zalberio.midev.analyst.resource.geocoding;

import com.zalberio.midev.analyst.resource.CommonWriter;
import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.analyst.resource.OAuth2;
import com.zalberio.midev.xml.write.IXmlWriter;
import com.zalberio.midev.xml.write.XmlWriterException;

import org.apache.commons.lang3.StringUtils;

public final class ExternalGeocodingConfigurationWriter
{
   private ExternalGeocodingConfigurationWriter()
   {
   }

   public static void write(IExternalGeocodingConfiguration geocodingConfig, IXmlWriter xmlWriter)
   {
      // Runs before the first start element, so a rejected EGM plus OAuth2 combination never
      // leaves half-written XML behind.
      validateEGMWithAuth(geocodingConfig);
      xmlWriter.writeStartElement("xmlns", "NamedExternalGeocodingConfiguration", "http://www.zalberio.com/mxp");
      // The root element is stamped with the resource version string on every write.
      xmlWriter.writeAttributeString("version", "MXP_NamedResource_1_5");
      switch (geocodingConfig.getServiceType()) {
         case GGMService:
            xmlWriter.writeStartElement("GGMService", "http://www.zalberio.com/mxp");
            break;
         case EGMService:
            xmlWriter.writeStartElement("EGMService", "http://www.zalberio.com/mxp");
            break;
         // Only the two known service types produce an element; any other value stops the write
         // after the root element has been opened.
         default:
            throw new XmlWriterException(geocodingConfig.getServiceType() + " is not supported.");
      }
      xmlWriter.writeAttributeString("deployment", geocodingConfig.getDeployment().value());
      xmlWriter.writeStartElement("Url", "http://www.zalberio.com/mxp");
      // The api attribute is always written, so getApi must return a non-null value here.
      xmlWriter.writeAttributeString("api", geocodingConfig.getApi().value());
      xmlWriter.writeString(geocodingConfig.getUrl());
      xmlWriter.writeEndElement();
      // GeocodeUrl is written only when non-empty, matching the reader, which treats the element
      // as optional.
      if (StringUtils.isNotEmpty(geocodingConfig.getGeocodeUrl())) {
         xmlWriter.writeElementString("GeocodeUrl", "http://www.zalberio.com/mxp", geocodingConfig.getGeocodeUrl());
      }
      CommonWriter.writeAuthentication(xmlWriter, geocodingConfig.getAuthentication());
      CommonWriter.writeOptions(xmlWriter, geocodingConfig.getOptionList());
      // The first end closes the service element, which also encloses the authentication and
      // options; the second closes the root.
      xmlWriter.writeEndElement();
      xmlWriter.writeEndElement();
   }

   private static void validateEGMWithAuth(IExternalGeocodingConfiguration geocodingConfig)
   {
      IAuthentication auth = geocodingConfig.getAuthentication();
      if (geocodingConfig.getServiceType() == GeocodingServiceType.EGMService && auth instanceof OAuth2) {
         throw new UnsupportedOperationException(GeocodingServiceType.EGMService + " with " + auth.getClass().getName() + " is not supported.");
      }
   }

}
