/*
 * Stores a resource metadata record as a repository resource by handing identity, content, storage
 * and change tracking to a ResourceSupport. That ResourceSupport gets this object as its owner,
 * reader and reference resolver. It calls back into read and write to turn content into a record
 * and back, and into parseReferences whenever it stores content. The record getters pass through
 * to the held record, which exists only after loadFrom, or after a constructor that is given a
 * record or content.
 */
package com.zalberio.midev.metadata.resource;

import com.zalberio.midev.metadata.IMetadataRecord;
import com.zalberio.midev.metadata.IResourceMetadata;
import com.zalberio.midev.metadata.ResourceMetadataReader;
import com.zalberio.midev.metadata.ResourceMetadataWriter;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.IReferenceResolver;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Calendar;
import java.util.List;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

/**
 * The named version of a resource metadata record, stored in the repository beside the resources.
 * <p>
 * Its reference is the resourceID of the resource it describes, so MetadataUtilities finds it by
 * that resource's path.
 */
public final class NamedResourceMetadata implements IResourceMetadata, INamedResource<IResourceMetadata>, IReferenceResolver {

    /**
     * Matches a root ResourceMetadata element in the mxp namespace, whatever prefix it uses.
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier(
            "/*[local-name()='ResourceMetadata' and namespace-uri()='http://www.zalberio.com/mxp']");

    private final ResourceSupport<IResourceMetadata> m_resourceSupport;

    /**
     * Holds no record until loadFrom reads one from a node.
     */
    public NamedResourceMetadata() {
        m_resourceSupport = new ResourceSupport<>(this, this, this);
    }

    public NamedResourceMetadata(final IResourceMetadata metadata, final String name) {
        // Keeps the record as given; getContent then builds its XML through write each time, until
        // the record is stored or loaded.
        m_resourceSupport = new ResourceSupport<>(this, this, metadata, name, this);
    }

    public NamedResourceMetadata(final String content, final String name) {
        // Reads the record from the content at once, with a fresh TableDepot, so malformed content
        // fails here and not at first use.
        m_resourceSupport = new ResourceSupport<>(this, this, content, name, this);
    }

    private NamedResourceMetadata(final NamedResourceMetadata toCopy) {
        // The copy refers to the same record and node as this one, as ResourceSupport's copy
        // constructor shows.
        m_resourceSupport = toCopy.m_resourceSupport.getCopy();
    }

    @Override
    public String getResourceRef() {
        return m_resourceSupport.getResource().getResourceRef();
    }

    @Override
    public IMetadataRecord getRecord() {
        return m_resourceSupport.getResource().getRecord();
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

    /**
     * Always "mi:NamedResourceMetadata", built from the class's simple name, so renaming the class
     * changes the node type that is stored and looked up.
     */
    public String getType() {
        return m_resourceSupport.getType();
    }

    public String getTypeCND() {
        return m_resourceSupport.getTypeCND();
    }

    public void loadFrom(final Node node, final TableDepot tableDepot) {
        m_resourceSupport.loadFrom(node, tableDepot);
    }

    public void saveTo(final Node parent) {
        m_resourceSupport.saveTo(parent);
    }

    public void updateTo(final Node nodeToUpdate) {
        m_resourceSupport.updateTo(nodeToUpdate);
    }

    public String getContent() {
        return m_resourceSupport.getContent();
    }

    /**
     * For example, a document whose root is ResourceMetadata in the mxp namespace gives
     * "mi:NamedResourceMetadata"; any other root gives null.
     */
    public String getType(final Document doc) {
        return m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
    }

    @Override
    public NamedResourceMetadata newInstance(final String content, final String name) {
        return new NamedResourceMetadata(content, name);
    }

    @Override
    public NamedResourceMetadata getCopy() {
        return new NamedResourceMetadata(this);
    }

    public boolean isModified() {
        // Looks in the session the resource was loaded from or saved to; false for a resource
        // never stored.
        return isModified(null);
    }

    @Override
    public boolean isModified(final Session session) {
        return m_resourceSupport.isModified(session);
    }

    @Override
    public IResourceMetadata read(final IXmlReader r, final TableDepot tableDepot) {
        // The table depot goes unused; the record is read from the XML reader alone.
        return ResourceMetadataReader.read(r);
    }

    @Override
    public void write(final IResourceMetadata resource, final IXmlWriter xmlWriter) {
        ResourceMetadataWriter.write(resource, xmlWriter);
    }

    /**
     * The reference is the resourceID of the described resource.
     */
    @Override
    public List<String> parseReferences(final String xmlContent) {
        // For example, content holding resourceID="/a&amp;b" gives the reference "/a&b", because
        // entities are decoded.
        return m_resourceSupport.parseReferences(xmlContent);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        NamedResourceMetadata that = (NamedResourceMetadata) o;
        // Two instances with the same id, path and content are equal even when loaded separately;
        // the records are compared only when neither has content.
        return m_resourceSupport.equals(that.m_resourceSupport);
    }

    @Override
    public int hashCode() {
        // Hashes the id, path and content that equals compares, so equal instances hash alike.
        return m_resourceSupport.hashCode();
    }
}
