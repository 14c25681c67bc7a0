/*
 * Exercises the namespace and escaping output of XmlWriterImpl, and the cursor of XmlReaderImpl
 * over start tags, text, end tags and outer XML. The writer test compares one exact string. The
 * reader tests step through literal documents, checking where the cursor lands and what a mismatch
 * reports.
 */
package com.zalberio.midev.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;
import com.zalberio.midev.xml.read.XmlReaderImpl;
import com.zalberio.midev.xml.write.XmlWriterImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class XmlReaderWriterTest {

    private static final String NS = "urn:a";
    private static final String OTHER = "urn:b";

    private static IXmlReader reader(String xml) {
        return new XmlReaderImpl(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false);
    }

    @Test
    void elementsTakeTheDefaultNamespaceOrABoundPrefix() {
        XmlWriterImpl w = new XmlWriterImpl();
        // The first element declares its namespace as the default. Binding "b" then makes later
        // urn:b elements use the prefix, while urn:a elements stay unprefixed.
        w.writeStartElement("Root", NS);
        w.writeNamespacePrefixDefinition("b", OTHER);
        w.writeElementString("Child", NS, "x");
        w.writeStartElement("Other", OTHER);
        // Quotes in attribute values are escaped as &quot;, and an element with no content is
        // closed with "/>".
        w.writeAttributeString("at", "\"q\"");
        w.writeEndElement();
        // With "xmlns" as the first argument, the element is written unprefixed with its own
        // default declaration for urn:b; writeRaw inserts the markup verbatim.
        w.writeStartElement("xmlns", "Third", OTHER);
        w.writeRaw("<raw/>");
        w.writeEndElement();
        w.writeEndElement();

        assertEquals("<Root xmlns=\"urn:a\" xmlns:b=\"urn:b\"><Child>x</Child><b:Other at=\"&quot;q&quot;\"/>"
                + "<Third xmlns=\"urn:b\"><raw/></Third></Root>", w.toString());
    }

    @Test
    void readerWalksStartTagsTextAndEndTags() {
        IXmlReader r = reader("<?xml version='1.0'?><Root xmlns='urn:a' n='5'><!-- c --> <Empty/><Text>t</Text></Root>");

        // The cursor already rests on the root start tag, past the XML declaration, so the
        // attribute n reads as 5 before readStartElement.
        assertEquals(5, r.readInt("n").orElseThrow());
        assertFalse(r.isStartElement("Root", OTHER));
        r.readStartElement("Root", NS);
        // The comment and the whitespace are skipped, and an empty element reads as empty text.
        assertEquals("", r.readElementString("Empty", NS));
        assertEquals("t", r.readElementString("Text", NS));
        r.readEndElement();
    }

    @Test
    void outerXmlKeepsTheNamespacesItUses() {
        IXmlReader r = reader("<p:Root xmlns:p='urn:a' xmlns:q='urn:b'><q:Inner><p:Leaf/></q:Inner><After/></p:Root>");
        r.readStartElement("Root", NS);

        // The outer XML of Inner carries the declarations for both prefixes it uses, so it parses
        // alone, and the outer reader moves on to After.
        IXmlReader inner = reader(r.readOuterXml());
        assertTrue(r.isStartElement("After"));
        inner.readStartElement("Inner", OTHER);
        assertTrue(inner.isStartElement("Leaf", NS));
    }

    @Test
    void mismatchNamesWhatWasExpectedAndFound() {
        IXmlReader r = reader("<Root xmlns='urn:a'><Child/></Root>");
        r.readStartElement("Root", NS);

        // The message names both the expected and the found element, and readEndElement while on a
        // start tag also fails.
        XmlReaderException e = assertThrows(XmlReaderException.class, () -> r.readStartElement("Other", NS));
        assertTrue(e.getMessage().contains("Other") && e.getMessage().contains("Child"));
        assertThrows(XmlReaderException.class, r::readEndElement);
    }
}
