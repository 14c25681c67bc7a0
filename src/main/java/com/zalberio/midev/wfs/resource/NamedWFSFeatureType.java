/*
 * Wraps a WFS feature type as a named repository resource and adds lookups of stored feature types
 * by name and namespace identifier. Metadata getters read from the WFSFeatureType held by one
 * ResourceSupport object, which also handles identity, loading, saving and modification checks. On
 * saveTo and updateTo the feature type's name and namespace identifier are copied as string
 * properties onto the node's content node, and the static search methods build JCR XPath queries
 * on exactly those properties. A single match is loaded into a new instance; more than one match
 * for a valueOf lookup raises IllegalStateException.
 */
package com.zalberio.midev.wfs.resource;

import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.repository.utils.RepositoryUtilities;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.IReferenceResolver;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.util.ArgumentValidator;
import com.zalberio.midev.wfs.featuretype.IWFSFeatureType;
import com.zalberio.midev.wfs.featuretype.WFSColumnDefinition;
import com.zalberio.midev.wfs.featuretype.WFSFeatureType;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

/**
 * Implementation of a named wfs feature type.
 */
public final class NamedWFSFeatureType implements IWFSFeatureType, INamedResource<WFSFeatureType>, IReferenceResolver {

    /**
     * Matches a root element named NamedFeatureType in the mxp namespace by local name and
     * namespace URI, so any prefix on the root is accepted.
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier(
            "/*[local-name()='NamedFeatureType' and namespace-uri()='http://www.zalberio.com/mxp']"
    );

    /**
     * Property names written by setProperties and queried by the searches and getName; renaming
     * either one stops lookups from finding nodes saved under the old name.
     */
    private static final String PROPERTY_NAME = "mi:wfsFeatureTypeName";
    private static final String PROPERTY_NAMESPACE_IDENTIFIER = "mi:wfsFeatureTypeNamespaceIdentifier";

    private final ResourceSupport<WFSFeatureType> m_resourceSupport;

    public NamedWFSFeatureType() {
        // Used by search, which then fills the instance from a node with loadFrom.
        m_resourceSupport = new ResourceSupport<>(this, this, this);
    }

    public NamedWFSFeatureType(WFSFeatureType featureType, String name) {
        m_resourceSupport = new ResourceSupport<>(this, this, featureType, name, this);
    }

    private NamedWFSFeatureType(NamedWFSFeatureType toCopy) {
        // The new instance holds whatever the support object's getCopy returns, not this
        // instance's field.
        m_resourceSupport = toCopy.m_resourceSupport.getCopy();
    }

    /**
     * Private, so only newInstance builds instances from XML content and a name.
     */
    private NamedWFSFeatureType(String content, String name) {
        m_resourceSupport = new ResourceSupport<>(this, this, content, name, this);
    }


    public String getName() {
        return m_resourceSupport.getResource().getName();
    }

    public String getTitle() {
        return m_resourceSupport.getResource().getTitle();
    }

    public String getAbstract() {
        return m_resourceSupport.getResource().getAbstract();
    }

    public List<String> getKeywords() {
        return m_resourceSupport.getResource().getKeywords();
    }

    public List<String> getOperations() {
        return m_resourceSupport.getResource().getOperations();
    }

    public String getLatLongBoundingBox() {
        return m_resourceSupport.getResource().getLatLongBoundingBox();
    }

    public String getResourceURL() {
        return m_resourceSupport.getResource().getResourceURL();
    }

    public List<WFSColumnDefinition> getColumns() {
        return m_resourceSupport.getResource().getColumns();
    }

    public boolean shouldWriteFeatureBounds() {
        return m_resourceSupport.getResource().shouldWriteFeatureBounds();
    }

    public String getNamespaceIdentifier() {
        return m_resourceSupport.getResource().getNamespaceIdentifier();
    }

    @Override
    public NamedWFSFeatureType getCopy() {
        return new NamedWFSFeatureType(this);
    }

    @Override
    public boolean isModified(Session session) {
        return m_resourceSupport.isModified(session);
    }

    public void updateTo(Node nodeToUpdate) {
        m_resourceSupport.updateTo(nodeToUpdate);

        // Runs after the support object has updated the node, so the searchable properties match
        // the current resource.
        setProperties(nodeToUpdate);
    }

    public String getType(Document doc) {
        return m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
    }

    @Override
    public NamedWFSFeatureType newInstance(String content, String name) {
        return new NamedWFSFeatureType(content, name);
    }

    public String getContent() {
        return m_resourceSupport.getContent();
    }

    public String getTypeCND() {
        return m_resourceSupport.getTypeCND();
    }

    public void loadFrom(Node node, TableDepot tableDepot) {
        m_resourceSupport.loadFrom(node, tableDepot);
    }

    public void saveTo(Node parent) {
        m_resourceSupport.saveTo(parent);

        // The saved node is found as the child of parent named by this resource's id, so the
        // support object must create it before the properties can be set.
        setProperties(JCRUtilities.getChildNode(parent, getId()));
    }

    public String getId() {
        return m_resourceSupport.getId();
    }

    public String getPath() {
        return m_resourceSupport.getPath();
    }

    public String getType() {
        return m_resourceSupport.getType();
    }

    public Calendar getLastModified() {
        return m_resourceSupport.getLastModified();
    }

    @Override
    public WFSFeatureType read(IXmlReader r, TableDepot tableDepot) {
        return WFSFeatureTypeReader.readNamedResource(r);
    }

    @Override
    public void write(WFSFeatureType wfsFeatureType, IXmlWriter xmlWriter) {
        WFSFeatureTypeWriter.write(wfsFeatureType, xmlWriter);
    }

    @Override
    public List<String> parseReferences(String xmlContent) {
        return m_resourceSupport.parseReferences(xmlContent, "<ResourcePath>", "</ResourcePath>");
    }

    public boolean isModified() {
        // Unlike the other named resources, this overload calls the support object's own
        // no-argument isModified instead of passing a null session.
        return m_resourceSupport.isModified();
    }

    public static Optional<IWFSFeatureType> valueOf(Session session, String name) {
        // Passing null as the secondary value makes search build the name-only query.
        return search(session, name, null, null,
                () -> new IllegalStateException("Multiple feature types found for specified name: " + name));
    }

    public static Optional<IWFSFeatureType> valueOf(Session session, String name, String identifier) {
        // The identifier is checked here because search picks its query branch only by whether the
        // secondary value is null.
        ArgumentValidator.assertNotEmptyString("identifier", identifier);
        return search(session, name, PROPERTY_NAMESPACE_IDENTIFIER, identifier,
                () -> new IllegalStateException(
                        "Multiple feature types found for specified name and identifier: " + name + ", " + identifier));
    }

    private static Optional<IWFSFeatureType> search(Session session, String name,
                                                    String secondaryPropertyName, String secondaryPropertyValue,
                                                    Supplier<IllegalStateException> supplier) {

        ArgumentValidator.assertNotNullReference("session", session);
        ArgumentValidator.assertNotEmptyString("name", name);

        // The name goes through escapeXPathLiteral before being placed between single quotes in
        // the query.
        String escapedName = RepositoryUtilities.escapeXPathLiteral(name);
        final String xpath;

        // For a name like roads that needs no escaping this gives //element(*,
        // mi:NamedWFSFeatureType)[jcr:content/mi:wfsFeatureTypeName='roads']; with identifier ns1
        // the predicate also gets and jcr:content/mi:wfsFeatureTypeNamespaceIdentifier='ns1'.
        if (secondaryPropertyValue == null) {
            xpath = "//element(*, mi:NamedWFSFeatureType)[jcr:content/" +
                    PROPERTY_NAME + "='" + escapedName + "']";
        } else {
            String escapedSecondaryFilter = RepositoryUtilities.escapeXPathLiteral(secondaryPropertyValue);
            xpath = "//element(*, mi:NamedWFSFeatureType)[jcr:content/" +
                    PROPERTY_NAME + "='" + escapedName + "' and jcr:content/" +
                    secondaryPropertyName + "='" + escapedSecondaryFilter + "']";
        }

        NodeIterator nodeIterator = JCRUtilities.searchNodes(session.getJCRSession(), xpath);

        // No match gives an empty Optional, exactly one match is loaded, and a second match makes
        // the caller's supplier exception be thrown before anything is loaded.
        if (!nodeIterator.hasNext()) {
            return Optional.empty();
        } else {
            Node node = nodeIterator.nextNode();
            if (nodeIterator.hasNext()) {
                throw supplier.get();
            } else {
                NamedWFSFeatureType namedWFSFeatureType = new NamedWFSFeatureType();
                // Each node found is loaded with a fresh, empty TableDepot.
                namedWFSFeatureType.loadFrom(node, new TableDepot());
                return Optional.of(namedWFSFeatureType);
            }
        }
    }

    private void setProperties(Node nodeToUpdate) {
        WFSFeatureType wfsFeatureType = m_resourceSupport.getResource();

        // set the name property for future search
        JCRUtilities.setStringPropertyOnContentNode(nodeToUpdate, PROPERTY_NAME, wfsFeatureType.getName());
        // The namespace identifier is stored next to the name so valueOf with an identifier and
        // search by namespace can filter on it.
        JCRUtilities.setStringPropertyOnContentNode(nodeToUpdate, PROPERTY_NAMESPACE_IDENTIFIER,
                wfsFeatureType.getNamespaceIdentifier());
    }

    /**
     * Returns the raw iterator of matching nodes without loading them; getName(Node) reads each
     * node's stored name from it.
     */
    public static NodeIterator search(Session session, String namespaceIdentifier) {
        ArgumentValidator.assertNotNullReference("session", session);
        ArgumentValidator.assertNotEmptyString("namespaceIdentifier", namespaceIdentifier);

        String escapedName = RepositoryUtilities.escapeXPathLiteral(namespaceIdentifier);
        String xpath = "//element(*, mi:NamedWFSFeatureType)[jcr:content/" +
                PROPERTY_NAMESPACE_IDENTIFIER + "='" + escapedName + "']";

        return JCRUtilities.searchNodes(session.getJCRSession(), xpath);
    }

    public static String getName(Node node) {
        // Reads the name property written by setProperties, not the XML content.
        return JCRUtilities.getStringPropertyFromContentNode(node, PROPERTY_NAME);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        NamedWFSFeatureType that = (NamedWFSFeatureType)o;

        // Equality and hashCode use only the wrapped WFSFeatureType, unlike the other named
        // resources, which compare the whole support object; two instances holding equal feature
        // types are equal whatever else their support objects hold.
        return Objects.equals(this.m_resourceSupport.getResource(), that.m_resourceSupport.getResource());
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.m_resourceSupport.getResource());
    }
}
