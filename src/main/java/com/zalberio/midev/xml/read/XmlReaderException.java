package com.zalberio.midev.xml.read;

/**
 * Thrown when the XML read does not have the expected structure.
 */
public class XmlReaderException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public XmlReaderException(final String message) {
        super(message);
    }
}
