package com.zalberio.midev.analyst.resource.project.map;

import com.zalberio.midev.analyst.resource.CommonWriter;
import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.analyst.resource.project.layer.FMNInfo;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.mapping.labeling.IFeatureLabelSource;
import com.zalberio.midev.mapping.resource.NamedFeatureLabelSource;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Objects;

/**
 * Represents a FeatureLayerBusinessMap element.
 */
public final class FeatureLayerBusinessMap implements IBusinessMap, IWritable {

	private final BusinessMapSupport m_support;
	private final int m_searchWidth;
	private final String m_resourcePath;
	private FMNInfo m_fmnInfo;
	private IFeatureLabelSource m_labelSource;
	private final boolean m_adminQueryEnabled;
	private final boolean m_csvExportEnabled;
	private final boolean m_mapInformationEnabled;
	private final boolean m_caseSensitiveSearchEnabled;
	private final boolean m_labelVisibilityEnabled;
	private String m_tableRef;

	public FeatureLayerBusinessMap(
			final MapProperties mapProperties,
			final String resourcePath,
			final int searchWidth,
            final boolean adminQueryEnabled,
            final boolean csvExportEnabled,
			final boolean mapInformationEnabled,
			final boolean caseSensitiveSearchEnabled,
			final boolean labelVisibilityEnabled) {

		// Only a null path is rejected; unlike in BusinessFeatureLayer, an empty path is accepted.
		// mapProperties is handed to BusinessMapSupport without a check here.
		Objects.requireNonNull(resourcePath, "resourcePath can not be null");
		
		m_support = new BusinessMapSupport(mapProperties);
		m_resourcePath = resourcePath;
		m_searchWidth = searchWidth;
		m_adminQueryEnabled = adminQueryEnabled;
		m_csvExportEnabled = csvExportEnabled;
		m_mapInformationEnabled = mapInformationEnabled;
		m_caseSensitiveSearchEnabled = caseSensitiveSearchEnabled;
		m_labelVisibilityEnabled = labelVisibilityEnabled;
	}

	/**
	 * @return the resourcePath
	 */
	public String getResourcePath() {
		return m_resourcePath;
	}

	/**
	 * @return the searchWidth
	 */
	public int getSearchWidth() {
		return m_searchWidth;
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
	 * @return the mapInformationEnabled
	 */
	public boolean isMapInformationEnabled() {
		return m_mapInformationEnabled;
	}

	/**
	 * @return the labelVisibilityEnabled
	 */
	public boolean isLabelVisibilityEnabled() {
		return m_labelVisibilityEnabled;
	}
	
	/**
	 * @param copyright the copyright to set
	 */
	public void setCopyright(final String copyright) {
		m_support.setCopyright(copyright);
	}
	
	/* (non-Javadoc)
	 * @see com.zalberio.midev.analyst.resource.IWritable#write(com.zalberio.midev.xml.write.IXmlWriter)
	 */
	@Override
	public void write(final IXmlWriter xmlWriter) {
		
		xmlWriter.writeStartElement("FeatureLayerBusinessMap", "http://www.zalberio.com/mxp");
		// These attributes come before every child, including whatever m_support writes. The admin
		// query flag appears as queryEnabled.
		xmlWriter.writeAttributeString("queryEnabled", String.valueOf(m_adminQueryEnabled));
		xmlWriter.writeAttributeString("csvExportEnabled", String.valueOf(m_csvExportEnabled));
		xmlWriter.writeAttributeString("labelVisibilityEnabled", String.valueOf(m_labelVisibilityEnabled));
		xmlWriter.writeAttributeString("mapInformationEnabled", String.valueOf(m_mapInformationEnabled));
		xmlWriter.writeAttributeString("caseSensitiveSearchEnabled", String.valueOf(m_caseSensitiveSearchEnabled));
		xmlWriter.writeAttributeString("searchWidth", String.valueOf(m_searchWidth));
		xmlWriter.writeAttributeString("resourceID", m_resourcePath);

        // The support output sits between the attributes and the FMN info; moving this call
        // changes the child order of the produced element.
        m_support.write(xmlWriter);

		if (m_fmnInfo != null) {
			m_fmnInfo.write(xmlWriter);
		}

		if (m_labelSource != null) {
			writeLabelOptions(xmlWriter, m_labelSource);
		}
		
		// As in BusinessFeatureLayer, the table reference goes to CommonWriter without a null
		// check, so an unset reference is handled there.
		CommonWriter.writeNamedTableRef(xmlWriter, m_tableRef);

		xmlWriter.writeEndElement(); // FeatureLayerBusinessMap
	}

	/* (non-Javadoc)
	 * @see com.zalberio.midev.analyst.resource.project.map.IBusinessMap#getCopyright()
	 */
	@Override
	public String getCopyright() {
		return m_support.getCopyright();
	}

	/* (non-Javadoc)
	 * @see com.zalberio.midev.analyst.resource.project.map.IBusinessMap#getMapProperties()
	 */
	@Override
	public MapProperties getMapProperties() {
		return m_support.getMapProperties();
	}

	/* (non-Javadoc)
	 * @see com.zalberio.midev.analyst.resource.project.map.IBusinessMap#getEnvelope()
	 */
	@Override
	public Envelope getEnvelope() {
		// Reads from m_support. This class keeps no envelope field of its own, so getEnvelope and
		// setEnvelope both forward there and stay consistent with each other.
		return m_support.getEnvelope();
	}

	/**
	 * @param envelope the envelope to set
	 */
	public void setEnvelope(final Envelope envelope) {
		m_support.setEnvelope(envelope);
	}
	
	/**
	 * Produces the same LabelOptions wrapping as BusinessFeatureLayer. The two are separate
	 * copies, so a change to one does not reach the other.
	 */
	private void writeLabelOptions(final IXmlWriter xmlWriter, final IFeatureLabelSource featureLabelSource) {
		
		xmlWriter.writeStartElement("LabelOptions", "http://www.zalberio.com/mxp");
		NamedFeatureLabelSource.write(xmlWriter, featureLabelSource);
		xmlWriter.writeEndElement(); // LabelOptions
	}
}
