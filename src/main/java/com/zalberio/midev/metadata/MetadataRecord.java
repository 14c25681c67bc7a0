package com.zalberio.midev.metadata;

import java.util.Collections;
import java.util.List;

/**
 * Main metadata record implementation
 * <p>
 * It provides description and searchable keywords as well as representation for various metadata schemes.
 */
public final class MetadataRecord implements IMetadataRecord {

    private String m_description;
    private List<String> m_keywords;

    /**
     * Creates metadata record with specified description and list of keywords
     *
     * @param description The metadata record description
     * @param keywords   The list of keywords
     */
    public MetadataRecord(final String description, final List<String> keywords) {
        // Both values go through the setters, so the null-keyword rule also applies to records
        // built here.
        setDescription(description);
        setKeywords(keywords);
    }

    /**
     * Gets the description for the resource
     *
     * @return The description for the resource
     */
    public String getDescription() {
        return m_description;
    }

    /**
     * Sets the description for the resource
     *
     * @param description The description for the resource
     */
    public void setDescription(final String description) {
        m_description = description;
    }

    /**
     * Gets the list of keywords assigned to this record
     *
     * @return The list of keywords
     */
    public List<String> getKeywords() {
        return m_keywords;
    }

    /**
     * Sets the list of keywords assigned to this record
     *
     * @param keywords The list of keywords
     */
    public void setKeywords(final List<String> keywords) {
        // A null list is replaced by an immutable empty list, so getKeywords never returns null. A
        // non-null list is kept as given, so later changes by the caller show through this record.
        m_keywords = keywords == null ? Collections.emptyList() : keywords;
    }

}
