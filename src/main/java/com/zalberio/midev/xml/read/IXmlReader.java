package com.zalberio.midev.xml.read;

import java.util.Optional;

/**
 * Forward-only pull reader over an XML document.
 * <p>
 * Each method first moves past white space, comments and processing instructions to the next
 * content: a start tag, an end tag or text. A mismatch throws {@link XmlReaderException}.
 */
public interface IXmlReader {

    /**
     * @param localName The local name of the element
     * @return Whether the reader is on a start tag of that local name, in any namespace
     */
    boolean isStartElement(String localName);

    /**
     * @param localName    The local name of the element
     * @param namespaceURI The namespace of the element
     * @return Whether the reader is on a start tag of that name
     */
    boolean isStartElement(String localName, String namespaceURI);

    /**
     * Checks that the reader is on a start tag of that name and moves past it.
     */
    void readStartElement(String localName, String namespaceURI);

    /**
     * Checks that the reader is on an end tag and moves past it.
     */
    void readEndElement();

    /**
     * Reads an element holding text only and moves past it.
     *
     * @return The element's text, "" for an empty element
     */
    String readElementString(String localName, String namespaceURI);

    /**
     * Reads the markup of the current element, with the namespace declarations it uses, and moves
     * past it.
     */
    String readOuterXml();

    /**
     * Moves past the current element and all its content.
     */
    void skip();

    /**
     * @param name The attribute's name
     * @return The attribute of the start tag at hand, null when absent
     */
    String getAttribute(String name);

    Optional<String> readString(String name);

    Optional<Boolean> readBoolean(String name);

    Optional<Integer> readInt(String name);

    Optional<Double> readDouble(String name);

    /**
     * @return The local name of the node at hand
     */
    String getLocalName();
}
