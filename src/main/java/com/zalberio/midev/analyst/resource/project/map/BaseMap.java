/*
 * Holds a base map's name and its ordered layers. It writes a BaseMap element with the name
 * attribute, whose children are the layers' own elements in list order. ProjectReader.readBaseMap
 * builds a BaseMap back from that element.
 */
package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.analyst.resource.project.layer.BusinessFeatureLayer;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.List;

/**
 * A named base map and the business feature layers drawn over it.
 */
public final class BaseMap implements IWritable {

	private final String m_name;
	private final List<BusinessFeatureLayer> m_layers;

	public BaseMap(final String name, final List<BusinessFeatureLayer> layers) {
		m_name = name;
		m_layers = layers;
	}

	public String getName() {
		return m_name;
	}

	public List<BusinessFeatureLayer> getLayers() {
		return m_layers;
	}

	@Override
	public void write(final IXmlWriter xmlWriter) {
		xmlWriter.writeStartElement("BaseMap", "http://www.zalberio.com/mxp");
		xmlWriter.writeAttributeString("name", m_name);
		// An empty list writes a BaseMap with only its name attribute; a null list throws
		// NullPointerException in this loop.
		for (final BusinessFeatureLayer layer : m_layers) {
			layer.write(xmlWriter);
		}
		xmlWriter.writeEndElement(); // BaseMap
	}
}
