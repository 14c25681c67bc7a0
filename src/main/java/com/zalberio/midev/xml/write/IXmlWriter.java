package com.zalberio.midev.xml.write;

/**
 * Forward-only XML writer.
 * <p>
 * An element takes the prefix bound to its namespace in scope or, where none is, declares that
 * namespace as its default one.
 */
public interface IXmlWriter {

    /**
     * Opens an element in a namespace.
     */
    void writeStartElement(String localName, String namespaceURI);

    /**
     * Opens an element with a prefix bound to the namespace; the prefix "xmlns" writes the element
     * unprefixed, declaring the namespace as its default one.
     */
    void writeStartElement(String prefix, String localName, String namespaceURI);

    /**
     * Declares a namespace prefix on the open start tag.
     */
    void writeNamespacePrefixDefinition(String prefix, String namespaceURI);

    /**
     * Writes an attribute on the open start tag.
     */
    void writeAttributeString(String name, String value);

    /**
     * Writes an element holding the escaped text.
     */
    void writeElementString(String localName, String namespaceURI, String value);

    /**
     * Writes an element with a prefix, holding the escaped text.
     */
    void writeElementString(String prefix, String localName, String namespaceURI, String value);

    /**
     * Closes the innermost open element.
     */
    void writeEndElement();

    /**
     * Writes markup as given.
     */
    void writeRaw(String markup);

    /**
     * Writes escaped text.
     */
    void writeString(String text);
}
