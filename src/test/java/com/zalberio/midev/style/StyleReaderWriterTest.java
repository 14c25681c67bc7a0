/*
 * Reads each of five style kinds from XML with StyleReader and writes it back with StyleWriter,
 * requiring the output text to match the input exactly. The public constants each hold one fully
 * populated sample of a kind, and the named-style tests reuse them. A second test feeds in empty
 * elements and checks that missing parts read as null and are left out when written.
 */
package com.zalberio.midev.style;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderImpl;
import com.zalberio.midev.xml.write.XmlWriterImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

public class StyleReaderWriterTest {

    /**
     * The leading space lets the declaration be spliced straight after an element name.
     */
    static final String NS = " xmlns=\"http://www.zalberio.com/mxp\"";
    /**
     * Colours are #AARRGGBB: the interior background "#80ffffff" reads back with alpha 0x80,
     * "#ff00ff00" is green and "#ff0000ff" is blue. Lengths carry a unit after a space.
     */
    public static final String AREA = "<AreaStyle" + NS + "><LineStyle pattern=\"2\" width=\"1.5 pt\" color=\"#ff0000ff\" drawMode=\"NORMAL\"/>"
            + "<Interior pattern=\"3\" color=\"#ff00ff00\" backgroundColor=\"#80ffffff\"/></AreaStyle>";
    public static final String LINE = "<LineStyle" + NS + " pattern=\"2\" width=\"1.5 pt\" color=\"#ff0000ff\" drawMode=\"INTERLEAVED\">"
            + "<LineRendition pattern=\"1\" width=\"3.0 mm\" color=\"#ff000000\"/></LineStyle>";
    public static final String POINT = "<PointStyle" + NS + " xOffset=\"1.0\" yOffset=\"2.0\" rotation=\"45.0\"><BoxBackground color=\"#ffffff00\"/>"
            + "<Symbol fontName=\"Symbols\" code=\"35\" size=\"12.0 pt\" color=\"#ffff0000\"/></PointStyle>";
    public static final String RASTER = "<RasterStyle" + NS + " opacity=\"0.5\" brightness=\"10.0\" contrast=\"20.0\" grayscale=\"true\""
            + " transparentColor=\"#ff000000\" transparentColorEnabled=\"false\"/>";
    public static final String TEXT = "<FontStyle" + NS + "><BoxBackground color=\"#ffffffff\"/><Font name=\"Arial\" size=\"10.0 pt\" color=\"#ff000000\"/></FontStyle>";

    static IXmlReader reader(String xml) {
        return new XmlReaderImpl(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false);
    }

    /**
     * The comparison is on whole strings, so attribute order, number text such as "1.5 pt", the
     * namespace declaration and self-closing empty elements must all come out as in the sample.
     */
    private static String rewrite(String xml, Function<IXmlReader, IStyle> parse) {
        XmlWriterImpl writer = new XmlWriterImpl();
        new StyleWriter(writer).write(parse.apply(reader(xml)));
        return writer.toString();
    }

    @Test
    void eachKindWithAllItsPartsIsWrittenAsRead() {
        assertEquals(AREA, rewrite(AREA, StyleReader::parseAreaStyle));
        assertEquals(LINE, rewrite(LINE, StyleReader::parseLineStyle));
        assertEquals(POINT, rewrite(POINT, StyleReader::parsePointStyle));
        assertEquals(RASTER, rewrite(RASTER, StyleReader::parseRasterStyle));
        assertEquals(TEXT, rewrite(TEXT, StyleReader::parseFontStyle));
        // Takes the first byte pair of "#80ffffff" as alpha on the parsed object: 0x80.
        assertEquals(0x80, StyleReader.parseAreaStyle(reader(AREA)).getInterior().getBackgroundColor().getAlpha());
    }

    @Test
    void absentPartsReadAsNullAndAreLeftOut() {
        // Maps one empty element per kind to its parser; each must rewrite to itself with no
        // attributes or children added.
        Map<String, Function<IXmlReader, IStyle>> empties = Map.of("<AreaStyle" + NS + "/>", StyleReader::parseAreaStyle,
                "<LineStyle" + NS + "/>", StyleReader::parseLineStyle, "<PointStyle" + NS + "/>", StyleReader::parsePointStyle,
                "<RasterStyle" + NS + "/>", StyleReader::parseRasterStyle, "<FontStyle" + NS + "/>", StyleReader::parseFontStyle);
        empties.forEach((empty, parse) -> assertEquals(empty, rewrite(empty, parse)));
        ILineStyle line = StyleReader.parseLineStyle(reader("<LineStyle" + NS + "/>"));
        // An empty line style reports isEmpty and gives a null width rather than a default.
        assertTrue(line.isEmpty());
        assertNull(line.getWidth());
        // Missing children and attributes of the other kinds likewise read as null.
        assertNull(StyleReader.parsePointStyle(reader("<PointStyle" + NS + "/>")).getBackground());
        assertNull(StyleReader.parseRasterStyle(reader("<RasterStyle" + NS + "/>")).getOpacity());
        assertNull(StyleReader.parseFontStyle(reader("<FontStyle" + NS + "/>")).getFont());
        assertNull(StyleReader.parseAreaStyle(reader("<AreaStyle" + NS + "/>")).getBorder());
    }
}
