package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.CommonWriter;
import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * What every business map holds: its properties, copyright and envelope.
 */
public final class BusinessMapSupport implements IWritable {

	/**
	 * Write calls this without a null check, so it must not be null.
	 */
	private final MapProperties m_mapProperties;
	private String m_copyright;
	private Envelope m_envelope;

	public BusinessMapSupport(final MapProperties mapProperties) {
		m_mapProperties = mapProperties;
	}

	public MapProperties getMapProperties() {
		return m_mapProperties;
	}

	public String getCopyright() {
		return m_copyright;
	}

	public void setCopyright(final String copyright) {
		m_copyright = copyright;
	}

	public Envelope getEnvelope() {
		return m_envelope;
	}

	public void setEnvelope(final Envelope envelope) {
		m_envelope = envelope;
	}

	/**
	 * Writes the map properties, then the copyright and the envelope where they are set.
	 */
	@Override
	public void write(final IXmlWriter xmlWriter) {
		m_mapProperties.write(xmlWriter);
		if (m_copyright != null) {
			xmlWriter.writeElementString("Copyright", "http://www.zalberio.com/mxp", m_copyright);
		}
		// The shared writer gives the srsName and bound attributes that CommonReader.readEnvelope
		// reads back.
		if (m_envelope != null) {
			CommonWriter.writeEnvelope(m_envelope, xmlWriter);
		}
	}
}
