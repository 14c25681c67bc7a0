/*
 * Holds the map's opening centre (x, y) in a named coordinate system and a zoom level. It writes
 * them as the srsName, x, y and zoom attributes of an empty MapView element.
 * ProjectReader.readSettings reads the same four attributes back, each number being required.
 */
package com.zalberio.midev.analyst.resource.project;

import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * The view a project's map opens with: its centre, in a coordinate system, and its zoom.
 */
public final class MapView implements IWritable
{
   private final String m_srsName;
   private final double m_x;
   private final double m_y;
   private final double m_zoom;

   public MapView(final String srsName, final double x, final double y, final double zoom)
   {
      m_srsName = srsName;
      m_x = x;
      m_y = y;
      m_zoom = zoom;
   }

   public String getSrsName()
   {
      return m_srsName;
   }

   public double getX()
   {
      return m_x;
   }

   public double getY()
   {
      return m_y;
   }

   public double getZoom()
   {
      return m_zoom;
   }

   @Override
   public void write(final IXmlWriter xmlWriter)
   {
      xmlWriter.writeStartElement("MapView", "http://www.zalberio.com/mxp");
      xmlWriter.writeAttributeString("srsName", m_srsName);
      // Double.toString writes 10 as "10.0" and ten million as "1.0E7", so the text always carries
      // a decimal point or an exponent.
      xmlWriter.writeAttributeString("x", Double.toString(m_x));
      xmlWriter.writeAttributeString("y", Double.toString(m_y));
      xmlWriter.writeAttributeString("zoom", Double.toString(m_zoom));
      xmlWriter.writeEndElement();
   }
}
