/*
 * Parses the whole stream into a DOM up front and then walks it as a pull reader, one node at a
 * time. The position is m_node, and m_atEnd tells whether the reader stands on that element's end
 * tag; a null node means the reader is past the document element. Public methods first call
 * moveToContent to skip blank text, comments and processing instructions, and only then test or
 * consume. moveOver steps to the next sibling or climbs to the parent's end tag, so calls to
 * readStartElement and readEndElement must pair the way the document nests.
 */
package com.zalberio.midev.xml.read;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * {@link IXmlReader} over a parsed document. The position is a node, and whether the reader stands
 * on its start or, for an element, on its end tag.
 */
public final class XmlReaderImpl implements IXmlReader {

    /**
     * The node at hand; null once the reader has left the document element.
     */
    private Node m_node;
    /**
     * True while the reader stands on m_node's end tag; moveToContent does not move the reader
     * while this is set.
     */
    private boolean m_atEnd;

    /**
     * @param inputStream The document to read
     * @param validating  Whether the parser validates the document
     */
    public XmlReaderImpl(final InputStream inputStream, final boolean validating) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Without namespace awareness the DOM gives elements a null local name, and every name
            // check here would fail.
            factory.setNamespaceAware(true);
            factory.setValidating(validating);
            // Reading starts on the document element, so the document node itself is never a
            // position.
            m_node = factory.newDocumentBuilder().parse(inputStream).getDocumentElement();
        } catch (Exception e) {
            // Any setup or parse failure is reported as XmlReaderException carrying only the
            // message.
            throw new XmlReaderException("Unable to parse the document: " + e.getMessage());
        }
    }

    @Override
    public boolean isStartElement(final String localName) {
        // A null namespace makes the check ignore the namespace.
        return isStartElement(localName, null);
    }

    @Override
    public boolean isStartElement(final String localName, final String namespaceURI) {
        moveToContent();
        // An element with no namespace counts as namespace "", so isStartElement(x, "") matches an
        // unqualified element.
        return isOnElement() && localName.equals(m_node.getLocalName())
                && (namespaceURI == null || namespaceURI.equals(Objects.toString(m_node.getNamespaceURI(), "")));
    }

    @Override
    public void readStartElement(final String localName, final String namespaceURI) {
        expectStart(localName, namespaceURI);
        // An element with children is entered at its first child; an empty one such as <a/> puts
        // the reader straight on its own end tag, which readEndElement then closes.
        if (m_node.getFirstChild() != null) {
            m_node = m_node.getFirstChild();
        } else {
            m_atEnd = true;
        }
    }

    @Override
    public void readEndElement() {
        moveToContent();
        // Only an end tag is accepted here; text or a child element still at hand throws.
        if (!m_atEnd) {
            throw new XmlReaderException("Expected an end tag, found " + describe());
        }
        // Moves to the sibling after the closed element, or on to the parent's end tag.
        moveOver();
    }

    @Override
    public String readElementString(final String localName, final String namespaceURI) {
        expectStart(localName, namespaceURI);
        // Mixed content is refused: any child element throws, while text and comments pass.
        for (Node child = m_node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                throw new XmlReaderException("Expected text only in " + localName + ", found element " + child.getNodeName());
            }
        }
        // getTextContent joins all text under the element; an empty element gives "".
        String text = m_node.getTextContent();
        // The whole element is passed over without being entered.
        moveOver();
        return text;
    }

    @Override
    public String readOuterXml() {
        moveToContent();
        if (!isOnElement()) {
            throw new XmlReaderException("Expected a start tag, found " + describe());
        }
        try {
            // The serializer declares the namespaces that the element and its content use.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Without this setting each fragment would begin with an XML declaration.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter result = new StringWriter();
            transformer.transform(new DOMSource(m_node), new StreamResult(result));
            // The reader moves only after the transform has succeeded, so a failure leaves it on
            // the element.
            moveOver();
            return result.toString();
        } catch (Exception e) {
            throw new XmlReaderException("Unable to read " + describe() + ": " + e.getMessage());
        }
    }

    @Override
    public void skip() {
        moveToContent();
        // Past the document's end there is nothing to skip; on an end tag, skip leaves it as
        // readEndElement would, but without the check.
        if (m_node != null) {
            moveOver();
        }
    }

    @Override
    public String getAttribute(final String name) {
        moveToContent();
        // hasAttribute tells an absent attribute from an empty one, because the DOM's getAttribute
        // returns "" for both; on an end tag or on text the result is null.
        return isOnElement() && ((Element) m_node).hasAttribute(name) ? ((Element) m_node).getAttribute(name) : null;
    }

    @Override
    public Optional<String> readString(final String name) {
        return Optional.ofNullable(getAttribute(name));
    }

    @Override
    public Optional<Boolean> readBoolean(final String name) {
        // Boolean.valueOf never throws: any value other than "true", in any letter case, reads as
        // false.
        return readAs(name, Boolean::valueOf);
    }

    @Override
    public Optional<Integer> readInt(final String name) {
        return readAs(name, Integer::valueOf);
    }

    @Override
    public Optional<Double> readDouble(final String name) {
        return readAs(name, Double::valueOf);
    }

    @Override
    public String getLocalName() {
        moveToContent();
        return m_node == null ? null : m_node.getLocalName();
    }

    private <V> Optional<V> readAs(final String name, final Function<String, V> parser) {
        String value = getAttribute(name);
        try {
            // An absent attribute gives an empty Optional without calling the parser; a value such
            // as "1.5" for readInt throws NumberFormatException, which is rethrown naming the
            // attribute.
            return Optional.ofNullable(value).map(parser);
        } catch (NumberFormatException e) {
            throw new XmlReaderException("Invalid value of attribute " + name + ": " + value);
        }
    }

    private boolean isOnElement() {
        // Being on an element means standing on its start tag, not its end tag.
        return m_node != null && !m_atEnd && m_node.getNodeType() == Node.ELEMENT_NODE;
    }

    private void expectStart(final String localName, final String namespaceURI) {
        if (!isStartElement(localName, namespaceURI)) {
            throw new XmlReaderException("Expected start of {" + namespaceURI + "}" + localName + ", found " + describe());
        }
    }

    private String describe() {
        if (m_node == null) {
            return "the end of the document";
        }
        if (m_node.getNodeType() == Node.TEXT_NODE || m_node.getNodeType() == Node.CDATA_SECTION_NODE) {
            return "text \"" + m_node.getNodeValue().trim() + "\"";
        }
        return (m_atEnd ? "end of " : "start of ") + "{" + m_node.getNamespaceURI() + "}" + m_node.getLocalName();
    }

    /**
     * Skips white space, comments and processing instructions.
     */
    private void moveToContent() {
        // Nothing is skipped while on an end tag or past the end of the document.
        while (m_node != null && !m_atEnd) {
            short type = m_node.getNodeType();
            // Text made only of white space is skipped like a comment, so indentation between
            // elements never counts as content.
            boolean blankText = (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) && m_node.getNodeValue().isBlank();
            // Elements, and text with any non-blank character, stop the skipping; every other node
            // is passed over.
            if (type == Node.ELEMENT_NODE || (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) && !blankText) {
                return;
            }
            moveOver();
        }
    }

    /**
     * Moves past the node at hand, or past the end tag at hand, to what follows it.
     */
    private void moveOver() {
        // A following sibling of any type becomes the new position, at its start.
        if (m_node.getNextSibling() != null) {
            m_node = m_node.getNextSibling();
            m_atEnd = false;
        } else {
            // With no sibling left the reader climbs to the parent's end tag; after the last child
            // of <a>, for example, it stands on </a>.
            m_node = m_node.getParentNode();
            m_atEnd = true;
            // Climbing out of the document element reaches the document node, which is replaced by
            // null to mark the end of the document.
            if (m_node != null && m_node.getNodeType() == Node.DOCUMENT_NODE) {
                m_node = null;
            }
        }
    }
}
