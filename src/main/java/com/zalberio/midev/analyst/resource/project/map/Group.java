/*
 * Holds a group name and its ordered business maps. It writes a Group element with the name
 * attribute, followed by each map's own element in list order, which ProjectReader.readGroup reads
 * back.
 */
package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.List;

/**
 * A named group of business maps.
 */
public final class Group implements IWritable {

	private final String m_name;
	private final List<IBusinessMap> m_businessMaps;

	public Group(final String name, final List<IBusinessMap> businessMaps) {
		m_name = name;
		m_businessMaps = businessMaps;
	}

	public String getName() {
		return m_name;
	}

	public List<IBusinessMap> getBusinessMaps() {
		return m_businessMaps;
	}

	@Override
	public void write(final IXmlWriter xmlWriter) {
		xmlWriter.writeStartElement("Group", "http://www.zalberio.com/mxp");
		xmlWriter.writeAttributeString("name", m_name);
		// Each map writes its own element; on reading, only FeatureLayerBusinessMap children are
		// taken into the group.
		for (final IBusinessMap businessMap : m_businessMaps) {
			businessMap.write(xmlWriter);
		}
		xmlWriter.writeEndElement(); // Group
	}
}
