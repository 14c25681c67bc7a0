/*
 * Models one business feature layer and writes it as a BusinessFeatureLayer XML element. The name,
 * resource path, search width, visibility and the five feature flags are fixed at construction,
 * and the name and resource path must be non-empty. The envelope, FMN info, table reference and
 * label source are optional and set afterwards through setters. write puts every fixed value out
 * as an attribute, then appends the optional parts as children. It skips each optional part that
 * is still null, except the table reference, which is always handed to CommonWriter.
 */
package com.zalberio.midev.analyst.resource.project.layer;

import com.zalberio.midev.analyst.resource.CommonWriter;
import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.mapping.labeling.IFeatureLabelSource;
import com.zalberio.midev.mapping.resource.NamedFeatureLabelSource;
import com.zalberio.midev.util.ArgumentValidator;
import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * Represents a BusinessFeatureLayer element.
 */
public final class BusinessFeatureLayer implements IWritable {

	private final String m_name;
	private final String m_resourcePath;
	private final boolean m_visible;
	/**
	 * Stored unchanged with no range check, so a zero or negative width reaches the XML as given.
	 */
	private final int m_searchWidth;
	private final boolean m_adminQueryEnabled;
    private final boolean m_csvExportEnabled;
	private final boolean m_mapInformationEnabled;
	private final boolean m_caseSensitiveSearchEnabled;
	private final boolean m_labelVisibilityEnabled;
	private Envelope m_envelope;
	private FMNInfo m_fmnInfo;
	private String m_tableRef;
	private IFeatureLabelSource m_labelSource;

	public BusinessFeatureLayer(
			final String name,
			final boolean visible,
			final int searchWidth,
            final String resourcePath,
            final boolean adminQueryEnabled,
            final boolean csvExportEnabled,
			final boolean mapInformationEnabled,
			final boolean caseSensitiveSearchEnabled,
			final boolean labelVisibilityEnabled) {

		// Only the name and resource path are validated; the search width and flags are accepted
		// as given.
		ArgumentValidator.assertNotEmptyString("name", name);
		ArgumentValidator.assertNotEmptyString("resourcePath", resourcePath);
		
		m_name = name;
		m_visible = visible;
		m_searchWidth = searchWidth;
		m_resourcePath = resourcePath;
		m_adminQueryEnabled = adminQueryEnabled;
		m_csvExportEnabled = csvExportEnabled;
		m_mapInformationEnabled = mapInformationEnabled;
		m_caseSensitiveSearchEnabled = caseSensitiveSearchEnabled;
		m_labelVisibilityEnabled = labelVisibilityEnabled;
	}

	/**
	 * @return the envelope
	 */
	public Envelope getEnvelope() {
		return m_envelope;
	}

	/**
	 * @param envelope the envelope to set
	 */
	public void setEnvelope(final Envelope envelope) {
		m_envelope = envelope;
	}
	
	/**
	 * @return the labelSource
	 */
	public IFeatureLabelSource getLabelSource() {
		return m_labelSource;
	}

	/**
	 * @param labelSource the labelSource to set
	 */
	public void setLabelSource(final IFeatureLabelSource labelSource) {
		m_labelSource = labelSource;
	}
	
	/**
	 * @return the fmnInfo
	 */
	public FMNInfo getFMNInfo() {
		return m_fmnInfo;
	}

	/**
	 * @param fmnInfo the fmnInfo to set
	 */
	public void setFMNInfo(final FMNInfo fmnInfo) {
		m_fmnInfo = fmnInfo;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * @return the visible
	 */
	public boolean isVisible() {
		return m_visible;
	}

	/**
	 * @return the mapInformationEnabled
	 */
	public boolean isMapInformationEnabled() {
		return m_mapInformationEnabled;
	}

	/**
	 * @return the searchWidth
	 */
	public int getSearchWidth() {
		return m_searchWidth;
	}

	/**
	 * @return the resourcePath
	 */
	public String getResourcePath() {
		return m_resourcePath;
	}
	
	/**
	 * @return the adminQueryEnabled
	 */
	public boolean isAdminQueryEnabled() {
		return m_adminQueryEnabled;
	}

	/**
	 * @return the csvExportEnabled
	 */
	public boolean isCSVExportEnabled() {
		return m_csvExportEnabled;
	}

	/**
	 * @return the caseSensitiveSearchEnabled
	 */
	public boolean isCaseSensitiveSearchEnabled() {
		return m_caseSensitiveSearchEnabled;
	}

	/**
	 * @return the labelVisibilityEnabled
	 */
	public boolean isLabelVisibilityEnabled() {
		return m_labelVisibilityEnabled;
	}

	/**
	 * @return the tableRef
	 */
	public String getTableRef() {
		return m_tableRef;
	}

	/**
	 * @param tableRef the tableRef to set
	 */
	public void setTableRef(final String tableRef) {
		m_tableRef = tableRef;
	}
	
	/* (non-Javadoc)
	 * @see com.zalberio.midev.analyst.resource.IWritable#write(com.zalberio.midev.xml.write.IXmlWriter)
	 */
	@Override
	public void write(final IXmlWriter xmlWriter) {

		// All attributes are written before the first child element is started. A new attribute
		// therefore belongs in this block, not after the envelope.
		xmlWriter.writeStartElement("BusinessFeatureLayer", "http://www.zalberio.com/mxp");
		xmlWriter.writeAttributeString("name", m_name);
		// Boolean.toString and String.valueOf both render a boolean as "true" or "false", so
		// mixing the two below yields the same text.
		xmlWriter.writeAttributeString("visible", Boolean.toString(m_visible));
		xmlWriter.writeAttributeString("searchWidth", String.valueOf(m_searchWidth));
		xmlWriter.writeAttributeString("resourceID", m_resourcePath);
		xmlWriter.writeAttributeString("labelVisibilityEnabled", String.valueOf(m_labelVisibilityEnabled));
        // The admin query flag goes out under the attribute name queryEnabled, the same name
        // FeatureLayerBusinessMap uses for it.
        xmlWriter.writeAttributeString("queryEnabled", String.valueOf(m_adminQueryEnabled));
        xmlWriter.writeAttributeString("csvExportEnabled", String.valueOf(m_csvExportEnabled));
		xmlWriter.writeAttributeString("mapInformationEnabled", String.valueOf(m_mapInformationEnabled));
		xmlWriter.writeAttributeString("caseSensitiveSearchEnabled", String.valueOf(m_caseSensitiveSearchEnabled));

		// Children follow in a fixed order: envelope, FMN info, label options, table reference. A
		// null optional part is omitted rather than written empty.
		if (m_envelope != null) {
			CommonWriter.writeEnvelope(m_envelope, xmlWriter);
		}
		
		if (m_fmnInfo != null) {
			m_fmnInfo.write(xmlWriter);
		}

		if (m_labelSource != null) {
			writeLabelOptions(xmlWriter, m_labelSource);
		}

		// Unlike the three children above, the table reference is passed on without a null check.
		// What appears for an unset reference is decided by CommonWriter.writeNamedTableRef.
		CommonWriter.writeNamedTableRef(xmlWriter, m_tableRef);
		
		xmlWriter.writeEndElement(); // BusinessFeatureLayer
	}
	
	/**
	 * Wraps whatever NamedFeatureLabelSource.write produces in a LabelOptions element. The source
	 * is passed by its interface type, so any IFeatureLabelSource implementation goes through the
	 * same path.
	 */
	private void writeLabelOptions(final IXmlWriter xmlWriter, final IFeatureLabelSource featureLabelSource) {
		
		xmlWriter.writeStartElement("LabelOptions", "http://www.zalberio.com/mxp");
		NamedFeatureLabelSource.write(xmlWriter, featureLabelSource);
        xmlWriter.writeEndElement(); // LabelOptions
	}
}
