/*
 * Holds a business map's name and description and writes them as the attributes of an empty
 * MapProperties element. ProjectReader reads the pair back from the first child of a
 * FeatureLayerBusinessMap.
 */
package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * The name and description of a business map.
 */
public final class MapProperties implements IWritable {

	private final String m_name;
	private final String m_description;

	public MapProperties(final String name, final String description) {
		m_name = name;
		m_description = description;
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_description;
	}

	@Override
	public void write(final IXmlWriter xmlWriter) {
		xmlWriter.writeStartElement("MapProperties", "http://www.zalberio.com/mxp");
		xmlWriter.writeAttributeString("name", m_name);
		// The description is written as given, as the second of the two attributes.
		xmlWriter.writeAttributeString("description", m_description);
		xmlWriter.writeEndElement(); // MapProperties
	}
}
