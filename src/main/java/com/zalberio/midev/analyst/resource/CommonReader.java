package com.zalberio.midev.analyst.resource;

import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the parts that CommonWriter writes. It cannot be instantiated.
 */
public final class CommonReader
{
   private static final String MXP = "http://www.zalberio.com/mxp";

   private CommonReader()
   {
   }

   /**
    * Reads the deployment attribute of the start tag at hand: null when absent.
    *
    * @throws IllegalArgumentException for a value that names no deployment
    */
   public static DeploymentType readDeployment(IXmlReader xmlReader)
   {
      final String value = xmlReader.getAttribute("deployment");
      return value == null ? null : DeploymentType.valueOf(value);
   }

   /**
    * Reads a BasicAuth or OAuth2 element and moves past it; null, without moving, when neither is
    * at hand.
    */
   public static IAuthentication readAuthentication(IXmlReader xmlReader)
   {
      final IAuthentication auth;
      if (xmlReader.isStartElement("BasicAuth", MXP)) {
         auth = new BasicAuth(xmlReader.getAttribute("username"), xmlReader.getAttribute("password"));
      } else if (xmlReader.isStartElement("OAuth2", MXP)) {
         auth = new OAuth2(xmlReader.getAttribute("clientId"), xmlReader.getAttribute("clientSecret"));
      } else {
         return null;
      }
      xmlReader.skip();
      return auth;
   }

   /**
    * Reads an OptionList element: each Option's name attribute and text, in order.
    */
   public static Map<String, String> readOptions(IXmlReader xmlReader)
   {
      final Map<String, String> options = new LinkedHashMap<>();
      xmlReader.readStartElement("OptionList", MXP);
      while (xmlReader.isStartElement("Option", MXP)) {
         final String name = xmlReader.getAttribute("name");
         options.put(name, xmlReader.readElementString("Option", MXP));
      }
      xmlReader.readEndElement();
      return options;
   }

   /**
    * Reads an Envelope element and moves past it; null, without moving, when none is at hand.
    */
   public static Envelope readEnvelope(IXmlReader xmlReader)
   {
      if (!xmlReader.isStartElement("Envelope", MXP)) {
         return null;
      }
      final Envelope envelope = new Envelope(xmlReader.getAttribute("srsName"), xmlReader.readDouble("minX").orElseThrow(),
         xmlReader.readDouble("minY").orElseThrow(), xmlReader.readDouble("maxX").orElseThrow(), xmlReader.readDouble("maxY").orElseThrow());
      xmlReader.skip();
      return envelope;
   }

   /**
    * Reads a NamedTableRef element's reference and moves past it; null, without moving, when none
    * is at hand.
    */
   public static String readNamedTableRef(IXmlReader xmlReader)
   {
      if (!xmlReader.isStartElement("NamedTableRef", MXP)) {
         return null;
      }
      final String tableRef = xmlReader.getAttribute("resourceID");
      xmlReader.skip();
      return tableRef;
   }
}
