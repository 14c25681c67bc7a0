/*
 * Presents a stored WMS service configuration both as a named repository resource and as the
 * configuration itself. Identity, persistence, parsing and modification tracking go through one
 * ResourceSupport, which receives this object as its callbacks; the service-configuration getters
 * fetch the parsed configuration from it with getResource and forward each call. loadFrom keeps
 * the node's raw XML text, which getContent then prefers over ResourceSupport's own content.
 * Equality and hashing rest on the ResourceSupport alone.
 */
package com.zalberio.midev.wms.resource;

import com.zalberio.midev.configuration.IServiceConfiguration;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.IReferenceResolver;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.service.wms.configuration.Configuration;
import com.zalberio.midev.service.wms.configuration.ContactInformation;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.util.MapInfoRuntimeException;
import com.zalberio.midev.wms.config.IWMSConfiguration;
import com.zalberio.midev.wms.config.WMSConfiguration;
import com.zalberio.midev.wms.config.WMSConfigurationReader;
import com.zalberio.midev.wms.config.WMSConfigurationWriter;
import com.zalberio.midev.wms.config.WMSLayer;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;

public final class NamedWMSConfiguration implements IWMSConfiguration, INamedResource<IWMSConfiguration>, IServiceConfiguration, IReferenceResolver {

    /**
     * Matches a document whose root element is Configuration in the WMS v1 configuration
     * namespace, tested by local name and namespace URI so any prefix works; getType(Document)
     * evaluates it.
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport
            .createIdentifier( "/*[local-name()='Configuration' and namespace-uri()='http://www.zalberio.com/midev/service/configuration/wms/v1']" );

    private final ResourceSupport<IWMSConfiguration> m_resourceSupport;

    /**
     * Raw XML text captured by loadFrom; it stays null after any public constructor, and
     * getContent then falls back to ResourceSupport.
     */
    private String m_content;

    public NamedWMSConfiguration() {
        m_resourceSupport = new ResourceSupport<>( this, this );
    }

    public NamedWMSConfiguration(IWMSConfiguration config, String name) {
        m_resourceSupport = new ResourceSupport<>( this, this, config, name, this );
    }

    public NamedWMSConfiguration(String content, String name) {
        // Builds a resource from raw XML text under a name; newInstance creates instances this
        // way.
        m_resourceSupport = new ResourceSupport<>( this, this, content, name, this );
    }

    /**
     * Used only by getCopy: duplicates the ResourceSupport through its own getCopy and shares the
     * content string, which as a String cannot change.
     */
    private NamedWMSConfiguration(NamedWMSConfiguration toCopy) {
        m_resourceSupport = toCopy.m_resourceSupport.getCopy();
        m_content = toCopy.m_content;
    }

    // Start service configuration API (use actual configuration object instead of xml)

    @Override
    public List<ILayer> getLayer(String layerName) {
        // Puts getCopy() of each layer into a new list sized to the source instead of returning
        // the stored list; an empty source gives an empty list.
        List<ILayer> src = m_resourceSupport.getResource().getLayer( layerName );
        List<ILayer> dest = new ArrayList<>( src.size() );
        for ( ILayer layer : src )
            dest.add( layer.getCopy() );
        return dest;
    }

    @Override
    public IStyle getStyle(String styleName) {
        // Unlike getLayer, this and the following getters hand back the parsed configuration's
        // values with no copying.
        return m_resourceSupport.getResource().getStyle( styleName );
    }

    @Override
    public Collection<String> getSupportedMIMETypes() {
        return m_resourceSupport.getResource().getSupportedMIMETypes();
    }

    @Override
    public boolean isGetFeatureInfoDisabled() {
        return m_resourceSupport.getResource().isGetFeatureInfoDisabled();
    }

    @Override
    public boolean returnGetFeatureInfoGeometry() {
        return m_resourceSupport.getResource().returnGetFeatureInfoGeometry();
    }

    @Override
    public int getDefaultPixelSearchRadius() {
        return m_resourceSupport.getResource().getDefaultPixelSearchRadius();
    }

    @Override
    public WMSLayer getRootLayer() {
        return m_resourceSupport.getResource().getRootLayer();
    }

    @Override
    public String getTitle() {
        return m_resourceSupport.getResource().getTitle();
    }

    @Override
    public String getAbstract() {
        return m_resourceSupport.getResource().getAbstract();
    }

    @Override
    public List<String> getKeywordList() {
        return m_resourceSupport.getResource().getKeywordList();
    }

    @Override
    public URL getOnlineResource() {
        return m_resourceSupport.getResource().getOnlineResource();
    }

    @Override
    public ContactInformation getContactInformation() {
        return m_resourceSupport.getResource().getContactInformation();
    }

    @Override
    public String getFees() {
        return m_resourceSupport.getResource().getFees();
    }

    @Override
    public String getAccessConstraints() {
        return m_resourceSupport.getResource().getAccessConstraints();
    }

    @Override
    public URL getLogoURLpath() {
        return m_resourceSupport.getResource().getLogoURLpath();
    }

    @Override
    public Map<String, WMSLayer> getWMSLayers() {
        return m_resourceSupport.getResource().getWMSLayers();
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
        // Reads the node's jcr:content/jcr:data binary property, the names written here in
        // expanded {namespace-uri}local form.
        InputStream is = JCRUtilities.getStreamProperty( "{http://www.jcp.org/jcr/1.0}content/{http://www.jcp.org/jcr/1.0}data", node );
        try {
            // The whole stream is decoded as UTF-8; any failure is rethrown unchecked as
            // MapInfoRuntimeException with the same message, and ResourceSupport then never loads
            // the node.
            m_content = IOUtils.toString( is, StandardCharsets.UTF_8 );
        } catch (Exception exp) {
            throw new MapInfoRuntimeException( exp.getMessage(), exp );
        } finally {
            // closeQuietly closes the stream on success and failure alike without letting a close
            // error replace the original exception.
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
        // Text read by loadFrom wins, so for a loaded resource getContent returns the stored bytes
        // as decoded in loadFrom.
        if ( m_content != null )
            return m_content;
        return m_resourceSupport.getContent();
    }

    public String getTenantID() {
        // Turns every double underscore in the id into a slash, matched left to right: "a__b__c"
        // gives "a/b/c", and "a___b" gives "a/_b".
        return getId().replaceAll( "__", "/" );
    }

    @Override
    public NamedWMSConfiguration getCopy() {
        return new NamedWMSConfiguration( this );
    }

    /**
     * Gets the flag indicating that this resource has been modified.
     *
     * @return true if the resource has been modified.
     */
    public boolean isModified() {
        // Passes a null session to the session form.
        return isModified( null );
    }

    @Override
    public boolean isModified(Session session) {
        return m_resourceSupport.isModified( session );
    }

    @Override
    public IWMSConfiguration read(IXmlReader r, TableDepot tableDepot) {
        // Takes the current element's outer XML as text, re-encodes it as UTF-8 bytes and lets
        // WMSConfigurationReader parse it into a Configuration that WMSConfiguration then wraps.
        String configXml = r.readOuterXml();
        InputStreamConfigReader reader = new InputStreamConfigReader( configXml.getBytes( StandardCharsets.UTF_8 ) );
        Configuration configuration = WMSConfigurationReader.read( reader );
        return new WMSConfiguration( configuration );
    }

    @Override
    public void write(IWMSConfiguration resource, IXmlWriter xmlWriter) {
        WMSConfigurationWriter.write( resource, xmlWriter );
    }

    @Override
    public boolean equals(Object o) {
        if ( this == o )
            return true;
        // Requires the exact runtime class; then only the ResourceSupport instances are compared,
        // so m_content plays no part in equality.
        if ( o == null || getClass() != o.getClass() )
            return false;
        NamedWMSConfiguration that = (NamedWMSConfiguration)o;
        return m_resourceSupport.equals( that.m_resourceSupport );
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the ResourceSupport.
        return m_resourceSupport.hashCode();
    }

    public String getType(Document doc) {
        return m_resourceSupport.getType( doc, IDENTIFIER_XPATH );
    }

    @Override
    public NamedWMSConfiguration newInstance(String content, String name) {
        // Ignores this instance's state and builds a new resource from the given text and name.
        return new NamedWMSConfiguration( content, name );
    }

    @Override
    public List<String> parseReferences(String xmlContent) {
        // References are the texts ResourceSupport finds between the literal <ResourcePath> and
        // </ResourcePath> markers in the raw XML.
        return m_resourceSupport.parseReferences( xmlContent, "<ResourcePath>", "</ResourcePath>" );
    }
}
