package com.zalberio.midev.util;

/**
 * Unchecked exception wrapping a failure of the repository or of a configuration reader.
 */
public class MapInfoRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MapInfoRuntimeException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
