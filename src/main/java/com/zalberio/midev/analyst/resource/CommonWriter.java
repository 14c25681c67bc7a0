package com.zalberio.midev.analyst.resource;

import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * Writes the parts that several analyst resources share. It cannot be instantiated.
 */
public final class CommonWriter
{
   private static final String MXP = "http://www.zalberio.com/mxp";

   private CommonWriter()
   {
   }

   /**
    * A null authentication writes nothing.
    */
   public static void writeAuthentication(IXmlWriter xmlWriter, IAuthentication authentication)
   {
      if (authentication != null) {
         authentication.write(xmlWriter);
      }
   }

   /**
    * Writes an OptionList of Option elements (name attribute, value text); null or empty writes
    * nothing.
    */
   public static void writeOptions(IXmlWriter xmlWriter, Map<String, String> options)
   {
      if (MapUtils.isEmpty(options)) {
         return;
      }
      xmlWriter.writeStartElement("OptionList", MXP);
      for (Map.Entry<String, String> option : options.entrySet()) {
         xmlWriter.writeStartElement("Option", MXP);
         xmlWriter.writeAttributeString("name", option.getKey());
         xmlWriter.writeString(option.getValue());
         xmlWriter.writeEndElement();
      }
      xmlWriter.writeEndElement();
   }

   /**
    * Writes an Envelope element with the srsName, minX, minY, maxX and maxY attributes.
    */
   public static void writeEnvelope(Envelope envelope, IXmlWriter xmlWriter)
   {
      xmlWriter.writeStartElement("Envelope", MXP);
      xmlWriter.writeAttributeString("srsName", envelope.getSrsName());
      xmlWriter.writeAttributeString("minX", Double.toString(envelope.getMinX()));
      xmlWriter.writeAttributeString("minY", Double.toString(envelope.getMinY()));
      xmlWriter.writeAttributeString("maxX", Double.toString(envelope.getMaxX()));
      xmlWriter.writeAttributeString("maxY", Double.toString(envelope.getMaxY()));
      xmlWriter.writeEndElement();
   }

   /**
    * Writes a NamedTableRef element with the reference as its resourceID; a null reference writes
    * nothing.
    */
   public static void writeNamedTableRef(IXmlWriter xmlWriter, String tableRef)
   {
      if (tableRef != null) {
         xmlWriter.writeStartElement("NamedTableRef", MXP);
         xmlWriter.writeAttributeString("resourceID", tableRef);
         xmlWriter.writeEndElement();
      }
   }
}
