package com.zalberio.midev.analyst.resource;

import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * A part that writes itself as an element.
 */
public interface IWritable
{
   void write(IXmlWriter xmlWriter);
}
