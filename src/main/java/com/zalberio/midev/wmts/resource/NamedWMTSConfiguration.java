/*
 * Presents a stored WMTS service configuration both as a named repository resource and as the
 * configuration itself, following the same pattern as the WMS counterpart. One ResourceSupport
 * handles identity, persistence, parsing and modification tracking, with this object as its
 * callbacks; the three configuration getters forward to the parsed configuration from getResource.
 * loadFrom keeps the node's raw XML, which getContent prefers, and equality and hashing use the
 * ResourceSupport alone.
 */
package com.zalberio.midev.wmts.resource;

import com.zalberio.midev.configuration.IServiceConfiguration;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.ogc.ows.v1_1_0.OGCType;
import com.zalberio.midev.ogc.service.v1_0_0.ServiceType;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.IReferenceResolver;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.service.wmts.configuration.Configuration;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.util.MapInfoRuntimeException;
import com.zalberio.midev.wmts.config.IWMTSConfiguration;
import com.zalberio.midev.wmts.config.WMTSConfiguration;
import com.zalberio.midev.wmts.config.WMTSConfigurationReader;
import com.zalberio.midev.wmts.config.WMTSConfigurationWriter;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;

public final class NamedWMTSConfiguration implements IWMTSConfiguration, INamedResource<IWMTSConfiguration>, IServiceConfiguration, IReferenceResolver {

    /**
     * Identifies documents whose root element is Configuration in the WMTS v1 configuration
     * namespace, matched by local name and namespace URI whatever the prefix.
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport
            .createIdentifier( "/*[local-name()='Configuration' and namespace-uri()='http://www.zalberio.com/midev/service/configuration/wmts/v1']" );

    private final ResourceSupport<IWMTSConfiguration> m_resourceSupport;

    /**
     * Raw XML set only by loadFrom or carried over by the copy constructor; null otherwise, so
     * getContent falls back to ResourceSupport.
     */
    private String m_content;

    public NamedWMTSConfiguration() {
        m_resourceSupport = new ResourceSupport<>( this, this );
    }

    public NamedWMTSConfiguration(IWMTSConfiguration config, String name) {
        m_resourceSupport = new ResourceSupport<>( this, this, config, name, this );
    }

    public NamedWMTSConfiguration(String content, String name) {
        m_resourceSupport = new ResourceSupport<>( this, this, content, name, this );
    }

    private NamedWMTSConfiguration(NamedWMTSConfiguration toCopy) {
        // Copies the ResourceSupport through its own getCopy and shares the immutable content
        // string.
        m_resourceSupport = toCopy.m_resourceSupport.getCopy();
        m_content = toCopy.m_content;
    }

    // Start service configuration API (use actual configuration object instead of xml)
    @Override
    public OGCType getOgcType() {
        // Each of these getters forwards to the parsed configuration and returns its value as it
        // is, with no copy.
        return m_resourceSupport.getResource().getOgcType();
    }

    @Override
    public ServiceType getService() {
        return m_resourceSupport.getResource().getService();
    }

    @Override
    public Map<String, String> getCacheSettings() {
        return m_resourceSupport.getResource().getCacheSettings();
    }

    // End service configuration API


    public String getId() {
        return m_resourceSupport.getId();
    }

    public String getPath() {
        return m_resourceSupport.getPath();
    }

    public Calendar getLastModified() {
        return m_resourceSupport.getLastModified();
    }

    public String getType() {
        return m_resourceSupport.getType();
    }

    public String getTypeCND() {
        return m_resourceSupport.getTypeCND();
    }

    public void loadFrom(Node node, TableDepot tableDepot) {
        // Reads jcr:content/jcr:data, given in expanded {namespace-uri}local form.
        InputStream is = JCRUtilities.getStreamProperty( "{http://www.jcp.org/jcr/1.0}content/{http://www.jcp.org/jcr/1.0}data", node );
        try {
            // Decodes the stream as UTF-8; on any failure the MapInfoRuntimeException propagates
            // before ResourceSupport loads the node, and the finally block still closes the stream
            // quietly.
            m_content = IOUtils.toString( is, StandardCharsets.UTF_8 );
        } catch (Exception exp) {
            throw new MapInfoRuntimeException( exp.getMessage(), exp );
        } finally {
            IOUtils.closeQuietly( is );
        }
        m_resourceSupport.loadFrom( node, tableDepot );
    }

    public void saveTo(Node parent) {
        m_resourceSupport.saveTo( parent );
    }

    public void updateTo(Node parent) {
        m_resourceSupport.updateTo( parent );
    }

    public String getContent() {
        // Loaded text takes priority over ResourceSupport's content.
        if ( m_content != null )
            return m_content;
        return m_resourceSupport.getContent();
    }

    public String getTenantID() {
        // Each "__" becomes "/", left to right, so "x__y" yields "x/y" and "x___y" yields "x/_y".
        return getId().replaceAll( "__", "/" );
    }

    @Override
    public NamedWMTSConfiguration getCopy() {
        return new NamedWMTSConfiguration( this );
    }

    /**
     * Gets the flag indicating that this resource has been modified.
     *
     * @return true if the resource has been modified.
     */
    public boolean isModified() {
        // Delegates with a null session.
        return isModified( null );
    }

    @Override
    public boolean isModified(Session session) {
        return m_resourceSupport.isModified( session );
    }

    @Override
    public IWMTSConfiguration read(IXmlReader r, TableDepot tableDepot) {
        // Re-parses the current element's outer XML from UTF-8 bytes with WMTSConfigurationReader
        // and wraps the result in WMTSConfiguration.
        String configXml = r.readOuterXml();
        InputStreamConfigReader reader = new InputStreamConfigReader( configXml.getBytes( StandardCharsets.UTF_8 ) );
        Configuration configuration = WMTSConfigurationReader.read( reader );
        return new WMTSConfiguration( configuration );
    }

    @Override
    public void write(IWMTSConfiguration resource, IXmlWriter xmlWriter) {
        WMTSConfigurationWriter.write( resource, xmlWriter );
    }

    @Override
    public boolean equals(Object o) {
        if ( this == o )
            return true;
        if ( o == null || getClass() != o.getClass() )
            return false;
        // Only the ResourceSupport instances are compared once the runtime classes match;
        // m_content is ignored, and hashCode follows the same rule.
        NamedWMTSConfiguration that = (NamedWMTSConfiguration)o;
        return m_resourceSupport.equals( that.m_resourceSupport );
    }

    @Override
    public int hashCode() {
        return m_resourceSupport.hashCode();
    }

    public String getType(Document doc) {
        // Evaluates IDENTIFIER_XPATH on the document through ResourceSupport.
        return m_resourceSupport.getType( doc, IDENTIFIER_XPATH );
    }

    @Override
    public NamedWMTSConfiguration newInstance(String content, String name) {
        // Builds a fresh resource from the given text and name, independent of this instance.
        return new NamedWMTSConfiguration( content, name );
    }

    @Override
    public List<String> parseReferences(String xmlContent) {
        // Reference paths are the texts between literal <ResourcePath> and </ResourcePath>
        // markers, as ResourceSupport extracts them.
        return m_resourceSupport.parseReferences( xmlContent, "<ResourcePath>", "</ResourcePath>" );
    }
}
