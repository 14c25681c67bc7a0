package com.zalberio.midev.resource;

import java.util.List;

/**
 * This interface provides parsing references.
 */
public interface IReferenceResolver {

    /**
     * Parses the reference.
     * @param ref The string of references.
     * @return The {@code List} of the parsed references.
     */
    List<String> parseReferences(String ref);
}
