package com.zalberio.midev.util;

import java.util.Collection;

/**
 * Checks method arguments, throwing IllegalArgumentException that names the argument.
 */
public final class ArgumentValidator {

    private ArgumentValidator() { }

    /**
     * @param name  The name of the argument
     * @param value The value that must be neither null nor empty
     */
    public static void assertNotEmptyString(final String name, final String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Argument \"" + name + "\" must be a non-empty string.");
        }
    }

    /**
     * @param name  The name of the argument
     * @param value The value that must not be null
     */
    public static void assertNotNullReference(final String name, final Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Argument \"" + name + "\" must not be null.");
        }
    }

    /**
     * @param name       The name of the argument
     * @param collection The collection that must be neither null nor empty
     */
    public static void assertNotEmpty(final String name, final Collection<?> collection) {
        if (collection == null || collection.isEmpty()) {
            throw new IllegalArgumentException("Argument \"" + name + "\" must be a non-empty collection.");
        }
    }
}
