/*
 * Holds a project's settings and serializes them as one ProjectSettings XML element through write.
 * The profile reference and map view are fixed and checked in the constructor. The data-bind and
 * named-query reference lists and the brand are optional and set afterwards. write emits the
 * profile reference, then the data-bind list, the named-query list, the map view and the brand, in
 * that order, writing each list or the brand only when it holds something.
 */
package com.zalberio.midev.analyst.resource.project;

import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.util.ArgumentValidator;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Represents the Project Settings properties including named functionality and map view.
 */
public final class ProjectSettings implements IWritable {

	private final String m_namedFunctionalityProfileRef;
	private final MapView m_mapView;
	private List<String> m_dataBinds;
	private List<String> m_namedQueries;
	private String m_brand;
	
	public ProjectSettings(final String namedFunctionalityProfileRef, final MapView mapView) {
		ArgumentValidator.assertNotEmptyString("namedFunctionalityProfileRef", namedFunctionalityProfileRef);
        Objects.requireNonNull(mapView, "MapView can not be null");
		m_namedFunctionalityProfileRef = namedFunctionalityProfileRef;
		m_mapView = mapView;
	}
	
	public String getNamedFunctionalityProfileRef() {
		return m_namedFunctionalityProfileRef;
	}
	
	/**
	 * Returns null when no list was set. Otherwise it returns a read-only view over the stored
	 * list, which setDataBinds keeps as passed rather than copying, so later changes the caller
	 * makes to that list still show through.
	 */
	public List<String> getDataBinds() {
		
		if (m_dataBinds == null) {
			return null;
		}
		
		return Collections.<String>unmodifiableList(m_dataBinds);
	}
	
	public void setDataBinds(final List<String> dataBinds) {
		m_dataBinds = dataBinds;
	}
	
	public List<String> getNamedQueries() {
		
		if (m_namedQueries == null) {
			return null;
		}
		
		return Collections.<String>unmodifiableList(m_namedQueries);
	}
	
	/**
	 * As with setDataBinds, the list is stored as passed. A null or empty list makes
	 * writeNamedQuery leave out the NamedQueryList element.
	 */
	public void setNamedQueries(final List<String> namedQueries) {
		m_namedQueries = namedQueries;
	}
	
	public MapView getMapView() {
		return m_mapView;
	}
	
	/**
	 * @return the brand
	 */
	public String getBrand() {
		return m_brand;
	}

	/**
	 * @param brand the brand to set
	 */
	public void setBrand(final String brand) {
		m_brand = brand;
	}

	/* (non-Javadoc)
	 * @see com.zalberio.midev.analyst.resource.IWritable#write(com.zalberio.midev.xml.write.IXmlWriter)
	 */
	@Override
	public void write(final IXmlWriter xmlWriter) {
		
		xmlWriter.writeStartElement("ProjectSettings", "http://www.zalberio.com/mxp");
		
		xmlWriter.writeStartElement("NamedFunctionalityProfileRef", "http://www.zalberio.com/mxp");
		xmlWriter.writeAttributeString("resourceID", m_namedFunctionalityProfileRef);
		xmlWriter.writeEndElement(); // NamedFunctionalityProfileRef
		
		writeNamedDataBind(xmlWriter);
		
		writeNamedQuery(xmlWriter);
		
		// The constructor rejects a null map view, so it is written unconditionally here.
		m_mapView.write(xmlWriter);
		
		// An empty string counts like null, so a brand of "" produces no Brand element.
		if (StringUtils.isNotEmpty(m_brand)) {
			xmlWriter.writeElementString("Brand", "http://www.zalberio.com/mxp", m_brand);
		}
		
		xmlWriter.writeEndElement(); // ProjectSettings
	}

	
	/**
	 * Writes a DataBindList wrapper with one NamedDataBindRef per entry, each carrying the entry
	 * as its resourceID. For a null or empty list the wrapper is omitted rather than written
	 * empty. For example, a list of two entries yields one DataBindList with two children, in list
	 * order.
	 */
	private void writeNamedDataBind(final IXmlWriter xmlWriter) {
		
		if (CollectionUtils.isNotEmpty(m_dataBinds)) {
			
			xmlWriter.writeStartElement("DataBindList", "http://www.zalberio.com/mxp");
			
			for (final String dataBind : m_dataBinds) {
				xmlWriter.writeStartElement("NamedDataBindRef", "http://www.zalberio.com/mxp");
				xmlWriter.writeAttributeString("resourceID", dataBind);
				xmlWriter.writeEndElement(); // NamedDataBindRef
			}
			
			xmlWriter.writeEndElement(); // DataBindList
		}
	}
	
	private void writeNamedQuery(final IXmlWriter xmlWriter) {
		
		if (CollectionUtils.isNotEmpty(m_namedQueries)) {
			
			xmlWriter.writeStartElement("NamedQueryList", "http://www.zalberio.com/mxp");
			
			for (final String query : m_namedQueries) {
				xmlWriter.writeStartElement("NamedQueryRef", "http://www.zalberio.com/mxp");
				xmlWriter.writeAttributeString("resourceID", query);
				xmlWriter.writeEndElement(); // NamedQueryRef
			}
			
			xmlWriter.writeEndElement(); // NamedQueryList
		}
	}
}
