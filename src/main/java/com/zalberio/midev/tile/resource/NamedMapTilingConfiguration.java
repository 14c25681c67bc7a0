/*
 * Wraps a map tiling configuration so it can be stored as a named repository resource, handing
 * nearly every call to one ResourceSupport object that is built with references back to this
 * instance. Settings such as cache settings and SRS bounds come from the resource held by that
 * support object. Identity, path, modification state, loading from and saving to JCR nodes,
 * equality and hashing are delegated to the support object itself. The read and write methods
 * convert between the XML form and the configuration through MapTilingConfigurationReader and
 * MapTilingConfigurationWriter.
 */
package com.zalberio.midev.tile.resource;

import com.zalberio.midev.configuration.IServiceConfiguration;
import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.maptiling.configuration.CacheSettings;
import com.zalberio.midev.maptiling.configuration.IMapTilingConfiguration;
import com.zalberio.midev.maptiling.configuration.MapTilingConfigurationReader;
import com.zalberio.midev.maptiling.configuration.MapTilingConfigurationWriter;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

/**
 * Implementation of a named map tiling configuration.
 */
public final class NamedMapTilingConfiguration implements IMapTilingConfiguration,
        INamedResource<IMapTilingConfiguration>, IServiceConfiguration {

    /**
     * Matches a root element named Configuration in the map tiling v1 namespace by local name and
     * namespace URI, so any prefix on the root is accepted; getType(Document) passes it to the
     * support object.
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier(
            "/*[local-name()='Configuration' and namespace-uri()='http://www.zalberio.com/midev/service/configuration/maptiling/v1']"
    );

    /**
     * Sole state of this class; copying, equality and hashing all go through it.
     */
    private final ResourceSupport<IMapTilingConfiguration> m_resourceSupport;


    public NamedMapTilingConfiguration() {
        // Passes null as the last argument, as the other two public constructors here also do.
        m_resourceSupport = new ResourceSupport<>(this, this, null);
    }

    public NamedMapTilingConfiguration(IMapTilingConfiguration tileServiceSettings, final String name) {
        m_resourceSupport = new ResourceSupport<>(this, this, tileServiceSettings, name, null);
    }

    public NamedMapTilingConfiguration(String content, String name) {

        m_resourceSupport = new ResourceSupport<>(this, this, content, name, null);
    }


    private NamedMapTilingConfiguration(NamedMapTilingConfiguration toCopy) {
        // Used only by getCopy; the new instance holds whatever the support object's getCopy
        // returns, not this instance's field.
        m_resourceSupport = toCopy.m_resourceSupport.getCopy();
    }

    @Override
    public CacheSettings getCacheSettings() {
        return m_resourceSupport.getResource().getCacheSettings();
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
        m_resourceSupport.loadFrom(node, tableDepot);
    }

    public void saveTo(Node parent) {
        m_resourceSupport.saveTo(parent);
    }

    public void updateTo(Node nodeToUpdate) {
        m_resourceSupport.updateTo(nodeToUpdate);
    }

    public String getTenantID(){
        // Turns every double underscore in the id into a slash, so an id of a__b__c gives a/b/c;
        // replaceAll takes a regex, but this pattern has no special characters.
        return getId().replaceAll("__", "/");
    }

    @Override
    public NamedMapTilingConfiguration getCopy() {
        return new NamedMapTilingConfiguration(this);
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
    public IMapTilingConfiguration read(IXmlReader r, TableDepot tableDepot) {
        // Takes the whole element, its own tags included, then re-encodes it as UTF-8 bytes so an
        // InputStreamConfigReader can parse it.
        String configXml = r.readOuterXml();
        InputStreamConfigReader reader = new InputStreamConfigReader(configXml.getBytes(StandardCharsets.UTF_8));

        return MapTilingConfigurationReader.read(reader);
    }

    @Override
    public void write(IMapTilingConfiguration resource, IXmlWriter xmlWriter) {
        MapTilingConfigurationWriter.write(resource, xmlWriter);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }

        // Comparing exact classes rejects null and every other type before the cast.
        if (o == null || getClass() != o.getClass()) { return false; }

        NamedMapTilingConfiguration that = (NamedMapTilingConfiguration) o;

        // Equality and hashCode both come only from the support object, so they stay consistent
        // with each other.
        return m_resourceSupport.equals(that.m_resourceSupport);
    }

    @Override
    public int hashCode() {
        return m_resourceSupport.hashCode();
    }

    public String getType(Document doc) {
        return m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
    }

    public String getContent() {
        return m_resourceSupport.getContent();
    }

    @Override
    public NamedMapTilingConfiguration newInstance(String content, String name) {
        // Builds a new instance from XML content and a name through the content constructor.
        return new NamedMapTilingConfiguration(content, name);
    }

    @Override
    public List<Envelope> getSrsBounds() {
        return m_resourceSupport.getResource().getSrsBounds();
    }
}
