/*
 * Wraps a WFS service configuration as a named repository resource. Service metadata getters such
 * as title, contact details and namespaces read from the configuration held by one ResourceSupport
 * object; identity, persistence, modification checks and equality go to that object itself. Beside
 * it the class keeps the raw XML text that loadFrom reads from the node's jcr:content/jcr:data
 * stream, and getContent returns that text ahead of the support object's content. Reading parses
 * the XML into a Configuration and wraps it in WFSConfiguration, writing goes through
 * WFSConfigurationWriter, and as a reference resolver it reports paths found between ResourcePath
 * tags.
 */
package com.zalberio.midev.wfs.resource;

import com.zalberio.midev.configuration.IServiceConfiguration;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.IReferenceResolver;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.service.wfs.configuration.Configuration;
import com.zalberio.midev.service.wfs.configuration.ContactInformation;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.util.MapInfoRuntimeException;
import com.zalberio.midev.wfs.config.IWFSConfiguration;
import com.zalberio.midev.wfs.config.WFSConfiguration;
import com.zalberio.midev.wfs.config.WFSConfigurationReader;
import com.zalberio.midev.wfs.config.WFSConfigurationWriter;
import com.zalberio.midev.wfs.config.WFSNamespaceDefinition;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Optional;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

/**
 * Implementation of a named wfs configuration.
 */
public final class NamedWFSConfiguration implements IWFSConfiguration, INamedResource<IWFSConfiguration>,
        IServiceConfiguration, IReferenceResolver {

    /**
     * Matches a root element named Configuration in the WFS v1 namespace by local name and
     * namespace URI, so any prefix on the root is accepted.
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier(
            "/*[local-name()='Configuration' and namespace-uri()='http://www.zalberio.com/midev/service/configuration/wfs/v1']"
    );

    private final ResourceSupport<IWFSConfiguration> m_resourceSupport;
    /**
     * Raw XML captured by loadFrom. It stays null for instances made by the public constructors or
     * newInstance until loadFrom runs, and the copy constructor carries it over.
     */
    private String                                   m_content;


    public NamedWFSConfiguration() {
        m_resourceSupport = new ResourceSupport<>(this, this);
    }

    public NamedWFSConfiguration(IWFSConfiguration config, String name) {
        // Passes this instance in the last position as well; the map tiling class passes null
        // there.
        m_resourceSupport = new ResourceSupport<>(this, this, config, name, this);
    }

    public NamedWFSConfiguration(String content, String name) {
        m_resourceSupport = new ResourceSupport<>(this, this, content, name, this);
    }

    private NamedWFSConfiguration(NamedWFSConfiguration toCopy) {
        m_resourceSupport = toCopy.m_resourceSupport.getCopy();
        // Shares the cached XML string; strings are immutable, so neither copy can change the
        // other's text through it.
        m_content         = toCopy.m_content;
    }

    @Override
    public ContactInformation getContactInformation() {
        return m_resourceSupport.getResource().getContactInformation();
    }

    @Override
    public Long getMaximumFeatures() {
        return m_resourceSupport.getResource().getMaximumFeatures();
    }

    @Override
    public List<WFSNamespaceDefinition> getNamespaces() {
        return m_resourceSupport.getResource().getNamespaces();
    }

    @Override
    public Optional<WFSNamespaceDefinition> getNamespaceByIdentifier(String namespaceIdentifier) {
        return m_resourceSupport.getResource().getNamespaceByIdentifier(namespaceIdentifier);
    }

    @Override
    public Optional<WFSNamespaceDefinition> getNamespaceByUri(String uri) {
        return m_resourceSupport.getResource().getNamespaceByUri(uri);
    }

    @Override
    public Optional<WFSNamespaceDefinition> getNamespaceByPrefix(String prefix) {
        return m_resourceSupport.getResource().getNamespaceByPrefix(prefix);
    }

    @Override
    public String getAbstract() {
        return m_resourceSupport.getResource().getAbstract();
    }

    @Override
    public String getAccessConstraints() {
        return m_resourceSupport.getResource().getAccessConstraints();
    }

    @Override
    public String getFees() {
        return m_resourceSupport.getResource().getFees();
    }

    @Override
    public List<String> getKeywordList() {
        return m_resourceSupport.getResource().getKeywordList();
    }

    @Override
    public String getName() {
        return m_resourceSupport.getResource().getName();
    }

    @Override
    public URL getOnlineResource() {
        return m_resourceSupport.getResource().getOnlineResource();
    }

    @Override
    public String getTitle() {
        return m_resourceSupport.getResource().getTitle();
    }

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
        // The path uses expanded JCR names, a namespace URI in braces followed by the local name,
        // for the jcr:content child and its jcr:data property.
        InputStream inputStream = JCRUtilities.getStreamProperty(
                "{http://www.jcp.org/jcr/1.0}content/{http://www.jcp.org/jcr/1.0}data", node);

        try {
            // Decodes the whole stream as UTF-8 into memory; any exception is rethrown as
            // MapInfoRuntimeException with its message and cause.
            m_content = org.apache.commons.io.IOUtils.toString(inputStream, StandardCharsets.UTF_8);
        } catch (Exception exp) {
            throw new MapInfoRuntimeException(exp.getMessage(), exp);
        } finally {
            // Runs on success and on failure, so the stream is closed even when decoding throws.
            org.apache.commons.io.IOUtils.closeQuietly(inputStream);
        }

        // Runs only after the text has been read; if reading throws, the support object is never
        // loaded from this node.
        m_resourceSupport.loadFrom(node, tableDepot);
    }

    public void saveTo(Node parent) {
        m_resourceSupport.saveTo(parent);
    }

    public void updateTo(Node parent) {
        m_resourceSupport.updateTo(parent);
    }

    public String getContent() {
        // After loadFrom the cached node text wins, so callers get the stored bytes decoded as
        // UTF-8 rather than whatever the support object would return.
        if (m_content != null) { return m_content; }

        return m_resourceSupport.getContent();
    }

    public String getTenantID(){
        // Every double underscore in the id becomes a slash, so a__b gives a/b.
        return getId().replaceAll("__", "/");
    }

    @Override
    public NamedWFSConfiguration getCopy() {
        return new NamedWFSConfiguration(this);
    }

    public boolean isModified() {
        // Checks for changes without a session by passing null to the overload.
        return isModified(null);
    }

    @Override
    public boolean isModified(Session session) {
        return m_resourceSupport.isModified(session);
    }

    @Override
    public IWFSConfiguration read(IXmlReader r, TableDepot tableDepot) {
        // Takes the whole element, its own tags included, and re-encodes it as UTF-8 bytes for the
        // config reader.
        String configXml = r.readOuterXml();
        InputStreamConfigReader reader = new InputStreamConfigReader(configXml.getBytes(StandardCharsets.UTF_8));

        Configuration configuration = WFSConfigurationReader.read(reader);
        // The parsed Configuration is wrapped in WFSConfiguration so the result fits
        // IWFSConfiguration.
        return new WFSConfiguration(configuration);
    }

    @Override
    public void write(IWFSConfiguration resource, IXmlWriter xmlWriter) {
        WFSConfigurationWriter.write(resource, xmlWriter);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }

        // Comparing exact classes rejects null and every other type before the cast.
        if (o == null || getClass() != o.getClass()) { return false; }

        NamedWFSConfiguration that = (NamedWFSConfiguration) o;

        // Only the support object is compared, and hashCode uses the same object, so the two stay
        // consistent.
        return m_resourceSupport.equals(that.m_resourceSupport);
    }

    @Override
    public int hashCode() {
        return m_resourceSupport.hashCode();
    }

    public String getType(Document doc) {
        return m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
    }

    @Override
    public NamedWFSConfiguration newInstance(String content, String name) {
        // Instances made here have no cached XML, so their getContent falls back to the support
        // object.
        return new NamedWFSConfiguration(content, name);
    }

    @Override
    public List<String> parseReferences(String xmlContent) {
        // References are taken from the text between literal ResourcePath opening and closing
        // tags.
        return m_resourceSupport.parseReferences(xmlContent, "<ResourcePath>", "</ResourcePath>");
    }
}
