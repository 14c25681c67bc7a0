/*
 * Tests ExternalGeocodingConfigurationReader and ExternalGeocodingConfigurationWriter together:
 * configurations are either written with XmlWriterImpl and read back through XmlReaderImpl, or
 * read from documents given as text. Round trips check every value, escaped characters included.
 * The documents given as text check the rules the reader enforces: which authentication each
 * service type needs on ONPBAPIS, that Url is present and not empty, and that a service element
 * exists. The last test checks that the writer refuses a bad pairing before it writes anything.
 */
package com.zalberio.midev.analyst.resource.geocoding;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalberio.midev.analyst.resource.APIType;
import com.zalberio.midev.analyst.resource.BasicAuth;
import com.zalberio.midev.analyst.resource.DeploymentType;
import com.zalberio.midev.analyst.resource.IAuthentication;
import com.zalberio.midev.analyst.resource.OAuth2;
import com.zalberio.midev.xml.read.XmlReaderException;
import com.zalberio.midev.xml.read.XmlReaderImpl;
import com.zalberio.midev.xml.write.XmlWriterImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ExternalGeocodingConfigurationReadWriteTest
{
   private static IExternalGeocodingConfiguration read(String xml)
   {
      return ExternalGeocodingConfigurationReader.read(new XmlReaderImpl(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false));
   }

   /** A document with the given service element content, deployment ONPBAPIS. */
   private static IExternalGeocodingConfiguration readService(String service, String content)
   {
      // The content goes inside the service element, so readService("EGMService", "<BasicAuth/>")
      // yields a document with no Url.
      return read("<NamedExternalGeocodingConfiguration xmlns='http://www.zalberio.com/mxp'><" + service
         + " deployment='ONPBAPIS'>" + content + "</" + service + "></NamedExternalGeocodingConfiguration>");
   }

   private static IExternalGeocodingConfiguration roundTrip(GeocodingServiceType type, IAuthentication auth)
   {
      // The URL contains the service type's name, so each round trip checks a value of its own.
      ExternalGeocodingConfiguration config = new ExternalGeocodingConfiguration(type, "http://g/" + type, DeploymentType.ONPBAPIS, auth);
      config.setApi(APIType.SOAP);
      // The & here and the < > in an option value exercise escaping on write and unescaping on
      // read.
      config.setGeocodeUrl("http://g/geocode?a=1&b=2");
      // LinkedHashMap keeps the options in insertion order; the map equality checked below ignores
      // order.
      Map<String, String> options = new LinkedHashMap<>();
      options.put("country", "USA");
      options.put("max", "<5>");
      config.setOptionList(options);
      XmlWriterImpl writer = new XmlWriterImpl();
      ExternalGeocodingConfigurationWriter.write(config, writer);
      IExternalGeocodingConfiguration read = read(writer.toString());

      assertEquals(type, read.getServiceType());
      assertEquals("http://g/" + type, read.getUrl());
      assertEquals(DeploymentType.ONPBAPIS, read.getDeployment());
      assertEquals(APIType.SOAP, read.getApi());
      assertEquals("http://g/geocode?a=1&b=2", read.getGeocodeUrl());
      assertEquals(options, read.getOptionList());
      // Returned so that callers can check the authentication, whose type depends on the service.
      return read;
   }

   @Test
   void configurationsReadBackWithEveryValue()
   {
      // GGMService goes with OAuth2 and EGMService with BasicAuth; the & in the secret and the "
      // in the password check escaping.
      OAuth2 oauth = (OAuth2) roundTrip(GeocodingServiceType.GGMService, new OAuth2("id", "s&cret")).getAuthentication();
      assertEquals("id", oauth.getClientId());
      assertEquals("s&cret", oauth.getClientSecret());
      BasicAuth basic = (BasicAuth) roundTrip(GeocodingServiceType.EGMService, new BasicAuth("me", "pw\"")).getAuthentication();
      assertEquals("me", basic.getUsername());
      assertEquals("pw\"", basic.getPassword());

      // A document with no api value reads as REST.
      assertEquals(APIType.REST, readService("EGMService", "<Url>http://e</Url><BasicAuth/>").getApi());
   }

   @Test
   void ggmServiceNeedsOAuth2OnONPBAPIS()
   {
      // Without authentication, or with BasicAuth, GGMService on ONPBAPIS is refused.
      assertThrows(UnsupportedOperationException.class, () -> readService("GGMService", "<Url>http://g</Url>"));
      assertThrows(UnsupportedOperationException.class, () -> readService("GGMService", "<Url>http://g</Url><BasicAuth/>"));
      // The same BasicAuth passes once the deployment attribute is left out, so the OAuth2 rule
      // applies only on ONPBAPIS.
      assertDoesNotThrow(() -> read("<NamedExternalGeocodingConfiguration xmlns='http://www.zalberio.com/mxp'>"
         + "<GGMService><Url>http://g</Url><BasicAuth/></GGMService></NamedExternalGeocodingConfiguration>"));
   }

   @Test
   void egmServiceNeedsBasicAuth()
   {
      // EGMService is refused both without authentication and with OAuth2.
      assertThrows(UnsupportedOperationException.class, () -> readService("EGMService", "<Url>http://e</Url>"));
      assertThrows(UnsupportedOperationException.class, () -> readService("EGMService", "<Url>http://e</Url><OAuth2/>"));
   }

   @Test
   void urlMustBePresentAndNotEmpty()
   {
      // A missing Url and an empty one, <Url/>, both throw XmlReaderException.
      assertThrows(XmlReaderException.class, () -> readService("EGMService", "<BasicAuth/>"));
      assertThrows(XmlReaderException.class, () -> readService("EGMService", "<Url/><BasicAuth/>"));
   }

   @Test
   void serviceElementIsRequired()
   {
      // A root element with no service element inside is refused.
      assertThrows(XmlReaderException.class, () -> read("<NamedExternalGeocodingConfiguration xmlns='http://www.zalberio.com/mxp'/>"));
   }

   @Test
   void writerRefusesEGMServiceWithOAuth2BeforeWriting()
   {
      XmlWriterImpl writer = new XmlWriterImpl();
      assertThrows(UnsupportedOperationException.class, () -> ExternalGeocodingConfigurationWriter.write(
         new ExternalGeocodingConfiguration(GeocodingServiceType.EGMService, "http://e", DeploymentType.ONPBAPIS, new OAuth2("id", "s")), writer));
      // The writer's output is still empty, so the check ran before the first start tag was
      // written.
      assertEquals("", writer.toString());
   }
}
