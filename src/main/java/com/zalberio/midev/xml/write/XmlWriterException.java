package com.zalberio.midev.xml.write;

/**
 * Thrown when a value can not be written as XML.
 */
public class XmlWriterException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public XmlWriterException(final String message) {
        super(message);
    }
}
