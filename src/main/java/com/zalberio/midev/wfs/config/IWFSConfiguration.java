/*
 * Describes what a WFS service exposes: its name, title, abstract, keywords, fees, access
 * constraints, online resource, contact information, a maximum feature count, and its namespace
 * definitions, which can also be looked up by identifier, URI or prefix.
 */
package com.zalberio.midev.wfs.config;

import com.zalberio.midev.service.wfs.configuration.ContactInformation;

import java.net.URL;
import java.util.List;
import java.util.Optional;

/** A WFS service's configuration. */
public interface IWFSConfiguration {

    ContactInformation getContactInformation();

    Long getMaximumFeatures();

    List<WFSNamespaceDefinition> getNamespaces();

    Optional<WFSNamespaceDefinition> getNamespaceByIdentifier(String namespaceIdentifier);

    Optional<WFSNamespaceDefinition> getNamespaceByUri(String uri);

    Optional<WFSNamespaceDefinition> getNamespaceByPrefix(String prefix);

    String getAbstract();

    String getAccessConstraints();

    String getFees();

    List<String> getKeywordList();

    String getName();

    URL getOnlineResource();

    String getTitle();
}
