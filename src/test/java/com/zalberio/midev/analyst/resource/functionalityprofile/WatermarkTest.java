/*
 * Checks that a Watermark written by XmlWriterImpl reads back equal through XmlReaderImpl, that an
 * empty Watermark element reads as a new Watermark, and that any other root element gives none.
 */
package com.zalberio.midev.analyst.resource.functionalityprofile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.midev.xml.read.XmlReaderImpl;
import com.zalberio.midev.xml.write.XmlWriterImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class WatermarkTest
{
   private static XmlReaderImpl reader(String xml)
   {
      // Parses the text as UTF-8 bytes, without validation.
      return new XmlReaderImpl(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false);
   }

   @Test
   void watermarkReadsBackAndDefaultsAbsentAttributes()
   {
      Watermark watermark = new Watermark();
      watermark.setOpacity(0.25);
      watermark.setTileWidth(64);
      watermark.setTileHeight(32);
      watermark.setExternal(true);
      // The writer escapes the & in the URL and the reader restores it, so the round trip covers
      // escaping too.
      watermark.setUrl("http://host/mark.png?a=1&b=2");
      watermark.setEnabled(false);
      XmlWriterImpl writer = new XmlWriterImpl();
      watermark.write(writer);

      assertEquals(watermark, Watermark.read(reader(writer.toString())).get());
      // With no attributes, every value falls back to what a new Watermark holds.
      assertEquals(new Watermark(), Watermark.read(reader("<Watermark xmlns='http://www.zalberio.com/mxp'/>")).get());
      // A different root element gives an empty Optional rather than an exception.
      assertTrue(Watermark.read(reader("<Brand xmlns='http://www.zalberio.com/mxp'/>")).isEmpty());
   }
}
