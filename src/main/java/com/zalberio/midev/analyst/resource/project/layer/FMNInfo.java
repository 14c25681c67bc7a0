/*
 * Holds whether find-my-nearest is enabled for a layer and the most results it gives. It writes
 * them as the enabled and maxResults attributes of an empty FMNInfo element, and ProjectReader
 * reads both back as required attributes.
 */
package com.zalberio.midev.analyst.resource.project.layer;

import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * The find-my-nearest settings of a layer: whether it is searched and how many features it gives.
 */
public final class FMNInfo implements IWritable {

	private final boolean m_enabled;
	private final int m_maxResults;

	public FMNInfo(final boolean enabled, final int maxResults) {
		m_enabled = enabled;
		m_maxResults = maxResults;
	}

	public boolean isEnabled() {
		return m_enabled;
	}

	public int getMaxResults() {
		return m_maxResults;
	}

	@Override
	public void write(final IXmlWriter xmlWriter) {
		xmlWriter.writeStartElement("FMNInfo", "http://www.zalberio.com/mxp");
		// String.valueOf writes "true" or "false", and a count such as 25 as "25".
		xmlWriter.writeAttributeString("enabled", String.valueOf(m_enabled));
		xmlWriter.writeAttributeString("maxResults", String.valueOf(m_maxResults));
		xmlWriter.writeEndElement(); // FMNInfo
	}
}
