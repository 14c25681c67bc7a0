/*
 * Holds the display settings for a tiled watermark image (opacity, tile size, image location,
 * whether the location is external, and an on/off flag) and converts them to and from a single mxp
 * "Watermark" element. Every field starts with a default, so reading only overwrites the values
 * whose attributes are present. write and read use the same attribute names, and equals and
 * hashCode compare all six fields.
 */
package com.zalberio.midev.analyst.resource.functionalityprofile;

import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.io.Serializable;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public final class Watermark implements IWritable, Serializable
{
   /**
    * Default values used whenever the matching attribute is absent on read; write emits whatever
    * value is held, including these.
    */
   private double m_opacity = 0.5;
   private int m_tileWidth = 200;
   private int m_tileHeight = 200;
   private boolean m_external = false;
   private String m_url = "theme/images/watermark/default.png";
   private boolean m_enable = true;

   public double getOpacity()
   {
      return m_opacity;
   }

   public void setOpacity(double opacity)
   {
      m_opacity = opacity;
   }

   public int getTileWidth()
   {
      return m_tileWidth;
   }

   public void setTileWidth(int tileWidth)
   {
      m_tileWidth = tileWidth;
   }

   public int getTileHeight()
   {
      return m_tileHeight;
   }

   public void setTileHeight(int tileHeight)
   {
      m_tileHeight = tileHeight;
   }

   public boolean isExternal()
   {
      return m_external;
   }

   public void setExternal(boolean external)
   {
      m_external = external;
   }

   public String getUrl()
   {
      return m_url;
   }

   public void setUrl(String url)
   {
      // The URL may not be null, so equals can dereference m_url without a null check; an empty
      // string is still accepted.
      m_url = Objects.requireNonNull(url);
   }

   public boolean isEnabled()
   {
      return m_enable;
   }

   public void setEnabled(boolean enable)
   {
      m_enable = enable;
   }

   @Override
   public void write(IXmlWriter xmlWriter)
   {
      xmlWriter.writeStartElement("Watermark", "http://www.zalberio.com/mxp");
      // The url attribute is omitted for an empty string, while every other attribute is always
      // written.
      if (StringUtils.isNotEmpty(m_url)) {
         xmlWriter.writeAttributeString("url", m_url);
      }
      xmlWriter.writeAttributeString("tileWidth", Integer.toString(m_tileWidth));
      xmlWriter.writeAttributeString("tileHeight", Integer.toString(m_tileHeight));
      xmlWriter.writeAttributeString("opacity", Double.toString(m_opacity));
      xmlWriter.writeAttributeString("external", String.valueOf(m_external));
      xmlWriter.writeAttributeString("enable", String.valueOf(m_enable));
      xmlWriter.writeEndElement();
   }

   /**
    * Returns empty without consuming anything when the reader is not on a Watermark start element,
    * so callers can probe for this optional element.
    */
   public static Optional<Watermark> read(IXmlReader xmlReader)
   {
      if (!xmlReader.isStartElement("Watermark", "http://www.zalberio.com/mxp")) {
         return Optional.empty();
      }
      final Watermark obj = new Watermark();
      // Each attribute read returns an Optional, and ifPresent leaves the field default in place
      // when the attribute is missing; the order of these reads does not matter.
      xmlReader.readString("url").ifPresent(obj::setUrl);
      xmlReader.readBoolean("external").ifPresent(obj::setExternal);
      xmlReader.readBoolean("enable").ifPresent(obj::setEnabled);
      xmlReader.readInt("tileHeight").ifPresent(obj::setTileHeight);
      xmlReader.readInt("tileWidth").ifPresent(obj::setTileWidth);
      xmlReader.readDouble("opacity").ifPresent(obj::setOpacity);
      // The reader is on the start element while the attributes are read, so the whole element is
      // skipped only after all of them have been taken.
      xmlReader.skip();
      return Optional.of(obj);
   }

   @Override
   public boolean equals(Object o)
   {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;
      Watermark watermark = (Watermark) o;
      // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, which
      // keeps equals consistent with the boxed Double used by hashCode.
      return Double.compare(watermark.m_opacity, m_opacity) == 0 &&
         m_tileWidth == watermark.m_tileWidth &&
         m_tileHeight == watermark.m_tileHeight &&
         m_external == watermark.m_external &&
         m_enable == watermark.m_enable &&
         m_url.equals(watermark.m_url);
   }

   @Override
   public int hashCode()
   {
      return Objects.hash(m_opacity, m_tileWidth, m_tileHeight, m_external, m_url, m_enable);
   }

   @Override
   public String toString()
   {
      return "Watermark{" +
         "m_opacity=" + m_opacity +
         ", m_tileWidth=" + m_tileWidth +
         ", m_tileHeight=" + m_tileHeight +
         ", m_external=" + m_external +
         ", m_url='" + m_url + '\'' +
         ", m_enable=" + m_enable +
         '}';
   }
}
