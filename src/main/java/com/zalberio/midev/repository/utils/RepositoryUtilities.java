package com.zalberio.midev.repository.utils;

import org.apache.jackrabbit.util.ISO9075;

/**
 * Helpers for building repository queries.
 */
public final class RepositoryUtilities {

    private RepositoryUtilities() { }

    /**
     * @param path A repository path
     * @return The path with each name encoded as ISO 9075 asks for in an XPath search
     */
    public static String jcrSearchPathEscaping(final String path) {
        return ISO9075.encodePath(path);
    }

    /**
     * @param value A value to put in a single-quoted XPath literal
     * @return The value with each quote doubled
     */
    public static String escapeXPathLiteral(final String value) {
        return value.replace("'", "''");
    }
}
