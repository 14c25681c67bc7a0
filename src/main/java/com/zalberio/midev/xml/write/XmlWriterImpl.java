/*
 * Appends markup to a StringBuilder as calls arrive, keeping a stack of open elements with the
 * namespace bindings each one declares. A start tag stays open after its name so that attributes
 * and declarations can follow; the next content, child or end tag closes it, and an element with
 * no content is written self-closed. Namespaces are resolved against the stack from the innermost
 * element out: an element reuses a prefix or default namespace already in scope and otherwise
 * declares its namespace itself.
 */
package com.zalberio.midev.xml.write;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link IXmlWriter} that builds the markup in memory; {@link #toString()} gives it.
 */
public final class XmlWriterImpl implements IXmlWriter {

    /**
     * The prefix callers pass to mean no prefix, that is, the default namespace.
     */
    private static final String DEFAULT_PREFIX = "xmlns";

    private final StringBuilder m_out = new StringBuilder();
    /**
     * One entry per open element: its qualified name and the prefixes it declares ("" for the
     * default namespace).
     */
    private final Deque<Map.Entry<String, Map<String, String>>> m_open = new ArrayDeque<>();
    /**
     * True between writing an element's name and closing its start tag; attributes and
     * declarations are allowed only then.
     */
    private boolean m_startTagOpen;

    @Override
    public void writeStartElement(final String localName, final String namespaceURI) {
        String prefix = prefixOf(namespaceURI);
        writeStartElement(prefix == null ? DEFAULT_PREFIX : prefix, localName, namespaceURI);
    }

    @Override
    public void writeStartElement(final String prefix, final String localName, final String namespaceURI) {
        // Closing the parent's start tag first keeps this child's markup from landing inside that
        // tag.
        closeStartTag();
        // DEFAULT_PREFIX and null both map to the empty prefix.
        String p = DEFAULT_PREFIX.equals(prefix) || prefix == null ? "" : prefix;
        String name = p.isEmpty() ? localName : p + ":" + localName;
        m_out.append('<').append(name);
        // The entry is pushed before any declaration so that declare records the binding on this
        // element.
        m_open.push(Map.entry(name, new HashMap<>()));
        m_startTagOpen = true;
        // A null namespace means no namespace; an unprefixed element then declares nothing unless
        // an outer default namespace must be undone.
        String uri = namespaceURI == null ? "" : namespaceURI;
        // A declaration is written only where the prefix is not already bound to this namespace,
        // so a child in its parent's default namespace writes no xmlns.
        if (!uri.equals(namespaceOf(p))) {
            declare(p, uri);
        }
    }

    @Override
    public void writeNamespacePrefixDefinition(final String prefix, final String namespaceURI) {
        declare(prefix, namespaceURI);
    }

    @Override
    public void writeAttributeString(final String name, final String value) {
        if (!m_startTagOpen) {
            throw new XmlWriterException("No open start tag for attribute " + name);
        }
        // A null value leaves the attribute out, so it reads back as absent.
        if (value == null) {
            return;
        }
        // Values sit between double quotes, so they also escape the " character.
        m_out.append(' ').append(name).append("=\"").append(escape(value, true)).append('"');
    }

    @Override
    public void writeElementString(final String localName, final String namespaceURI, final String value) {
        writeStartElement(localName, namespaceURI);
        writeString(value);
        writeEndElement();
    }

    @Override
    public void writeElementString(final String prefix, final String localName, final String namespaceURI, final String value) {
        writeStartElement(prefix, localName, namespaceURI);
        writeString(value);
        writeEndElement();
    }

    @Override
    public void writeEndElement() {
        if (m_open.isEmpty()) {
            throw new XmlWriterException("No open element to close");
        }
        // Popping drops this element's bindings, taking its declarations out of scope for later
        // siblings.
        String name = m_open.pop().getKey();
        // Nothing was written since the start tag, so the element closes as <name/>;
        // writeString("") would already have closed the tag and given <name></name>.
        if (m_startTagOpen) {
            m_out.append("/>");
            m_startTagOpen = false;
        } else {
            m_out.append("</").append(name).append('>');
        }
    }

    @Override
    public void writeRaw(final String markup) {
        // Raw markup counts as content, so the open start tag is closed first; the markup itself
        // is neither checked nor escaped.
        closeStartTag();
        m_out.append(markup);
    }

    @Override
    public void writeString(final String text) {
        closeStartTag();
        // A null text still closes the start tag, so the element gets an end tag but no text.
        if (text != null) {
            m_out.append(escape(text, false));
        }
    }

    /**
     * @return The markup written so far
     */
    @Override
    public String toString() {
        return m_out.toString();
    }

    private void declare(final String prefix, final String namespaceURI) {
        if (!m_startTagOpen) {
            throw new XmlWriterException("No open start tag for namespace " + namespaceURI);
        }
        // Recorded on the innermost open element, which owns the start tag being written.
        m_open.peek().getValue().put(prefix, namespaceURI);
        m_out.append(prefix.isEmpty() ? " xmlns" : " xmlns:" + prefix).append("=\"").append(escape(namespaceURI, true)).append('"');
    }

    /**
     * @return The namespace bound to the prefix in scope; "" for an unbound default namespace
     */
    private String namespaceOf(final String prefix) {
        // ArrayDeque iterates from the top of the stack, so the innermost binding of a prefix
        // wins.
        for (Map.Entry<String, Map<String, String>> element : m_open) {
            String uri = element.getValue().get(prefix);
            if (uri != null) {
                return uri;
            }
        }
        // An unbound prefix gives null, except the default prefix, which with no declaration in
        // scope means no namespace.
        return prefix.isEmpty() ? "" : null;
    }

    /**
     * @return "" where the namespace is the default one, else a prefix bound to it in scope, or null
     */
    private String prefixOf(final String namespaceURI) {
        String uri = namespaceURI == null ? "" : namespaceURI;
        // The default namespace is checked first, so an element in it goes unprefixed even where a
        // prefix is also bound to it.
        if (uri.equals(namespaceOf(""))) {
            return "";
        }
        for (Map.Entry<String, Map<String, String>> element : m_open) {
            for (Map.Entry<String, String> binding : element.getValue().entrySet()) {
                // A binding counts only where no inner element rebinds the prefix.
                if (binding.getValue().equals(uri) && uri.equals(namespaceOf(binding.getKey()))) {
                    return binding.getKey();
                }
            }
        }
        // Null tells writeStartElement to declare the namespace as the default one.
        return null;
    }

    private void closeStartTag() {
        if (m_startTagOpen) {
            m_out.append('>');
            m_startTagOpen = false;
        }
    }

    private static String escape(final String text, final boolean attribute) {
        StringBuilder sb = new StringBuilder(text.length());
        // Only &, <, > and, in attributes, " are escaped; apostrophes and other characters pass
        // unchanged.
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append(attribute ? "&quot;" : "\""); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
