/*
 * Adapts a stored WFS Configuration to IWFSConfiguration. Each getter delegates to the wrapped
 * object, and the three namespace lookups share one private search over getNamespaces(). Nothing
 * is cached, so every call reads the wrapped object again. WFSConfigurationWriter can rebuild a
 * stored form from these getters.
 */
package com.zalberio.midev.wfs.config;

import com.zalberio.midev.service.wfs.configuration.Configuration;
import com.zalberio.midev.service.wfs.configuration.ContactInformation;

import java.net.URL;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/** A WFS configuration over its stored form. */
public final class WFSConfiguration implements IWFSConfiguration {

    /**
     * Held by reference and never replaced; the constructor does not check it, so a null
     * configuration fails with NullPointerException on the first getter call.
     */
    private final Configuration m_configuration;

    public WFSConfiguration(Configuration configuration) {
        m_configuration = configuration;
    }

    @Override
    public ContactInformation getContactInformation() {
        return m_configuration.getContactInformation();
    }

    @Override
    public Long getMaximumFeatures() {
        return m_configuration.getMaximumFeatures();
    }

    @Override
    public List<WFSNamespaceDefinition> getNamespaces() {
        return m_configuration.getNamespaces();
    }

    @Override
    public Optional<WFSNamespaceDefinition> getNamespaceByIdentifier(String namespaceIdentifier) {
        return find(WFSNamespaceDefinition::getIdentifier, namespaceIdentifier);
    }

    @Override
    public Optional<WFSNamespaceDefinition> getNamespaceByUri(String uri) {
        return find(WFSNamespaceDefinition::getUri, uri);
    }

    @Override
    public Optional<WFSNamespaceDefinition> getNamespaceByPrefix(String prefix) {
        return find(WFSNamespaceDefinition::getPrefix, prefix);
    }

    private Optional<WFSNamespaceDefinition> find(Function<WFSNamespaceDefinition, String> key, String value) {
        // Returns the first namespace in list order whose chosen key equals value, so with
        // duplicates the earlier entry wins; for example, prefixes [a, b, a] and value a give the
        // first entry. A null value throws NullPointerException from value.equals, while a
        // namespace whose key is null is skipped.
        return getNamespaces().stream().filter(n -> value.equals(key.apply(n))).findFirst();
    }

    @Override
    public String getAbstract() {
        return m_configuration.getAbstract();
    }

    @Override
    public String getAccessConstraints() {
        return m_configuration.getAccessConstraints();
    }

    @Override
    public String getFees() {
        return m_configuration.getFees();
    }

    @Override
    public List<String> getKeywordList() {
        return m_configuration.getKeywords();
    }

    @Override
    public String getName() {
        return m_configuration.getName();
    }

    @Override
    public URL getOnlineResource() {
        return m_configuration.getOnlineResource();
    }

    @Override
    public String getTitle() {
        return m_configuration.getTitle();
    }
}
