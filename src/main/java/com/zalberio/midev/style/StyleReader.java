/*
 * Parses style elements back into mutable style objects through an IXmlReader positioned on a
 * start tag, with one static method per element kind. Attributes are read before the start tag is
 * consumed, child elements are checked by name in the order StyleWriter writes them, and missing
 * attributes become null. Area styles reuse parseLineStyle for their border, and point and text
 * styles share parseBackground.
 */
package com.zalberio.midev.style;

import com.zalberio.midev.unit.Angle;
import com.zalberio.midev.unit.PaperLength;
import com.zalberio.midev.xml.read.IXmlReader;

import java.awt.Color;

/**
 * Reads the MXP style elements that {@link StyleWriter} writes. Each parse method expects the
 * reader on the style's start tag and leaves it past the style's end tag.
 */
public final class StyleReader {

    /**
     * Shared with StyleWriter, so both sides use the same element namespace.
     */
    static final String NAMESPACE = "http://www.zalberio.com/mxp";

    private StyleReader() { }

    public static IAreaStyle parseAreaStyle(final IXmlReader r) {
        AreaStyle style = new AreaStyle();
        // An area style carries no attributes, so its start tag is consumed first; the border and
        // the interior are optional children and are only accepted in this order.
        r.readStartElement("AreaStyle", NAMESPACE);
        if (r.isStartElement("LineStyle", NAMESPACE)) {
            style.setBorder(parseLineStyle(r));
        }
        if (r.isStartElement("Interior", NAMESPACE)) {
            // The attributes are read while the reader sits on the Interior start tag, before skip
            // moves on.
            style.setInterior(new Interior(r.readInt("pattern").orElse(null), color(r, "color"), color(r, "backgroundColor")));
            r.skip();
        }
        r.readEndElement();
        return style;
    }

    public static ILineStyle parseLineStyle(final IXmlReader r) {
        LineStyle style = new LineStyle();
        // The attributes must be read before readStartElement consumes the tag, which is also why
        // parseAreaStyle can hand over a border while the reader is still on its start tag.
        style.setPattern(r.readInt("pattern").orElse(null));
        style.setWidth(length(r, "width"));
        style.setColor(color(r, "color"));
        // The written enum name goes through valueOf, so "INTERLEAVED" reads back as
        // DrawMode.INTERLEAVED; an unknown name throws IllegalArgumentException.
        style.setDrawMode(r.readString("drawMode").map(ILineStyle.DrawMode::valueOf).orElse(null));
        r.readStartElement("LineStyle", NAMESPACE);
        // Takes renditions for as long as the next element is a LineRendition, keeping their
        // order.
        while (r.isStartElement("LineRendition", NAMESPACE)) {
            style.add(new LineRendition(r.readInt("pattern").orElse(null), length(r, "width"), color(r, "color")));
            r.skip();
        }
        r.readEndElement();
        return style;
    }

    public static IPointStyle parsePointStyle(final IXmlReader r) {
        PointStyle style = new PointStyle();
        style.setXOffset(r.readDouble("xOffset").orElse(null));
        style.setYOffset(r.readDouble("yOffset").orElse(null));
        // The attribute holds the value StyleWriter writes from getDegrees, and it is handed
        // straight to the Angle constructor.
        style.setRotation(r.readDouble("rotation").map(Angle::new).orElse(null));
        r.readStartElement("PointStyle", NAMESPACE);
        style.setBackground(parseBackground(r));
        while (r.isStartElement("Symbol", NAMESPACE)) {
            // A missing code attribute gives symbol code 0, although StyleWriter always writes it.
            style.add(new Symbol(r.getAttribute("fontName"), r.readInt("code").orElse(0), length(r, "size"), color(r, "color")));
            r.skip();
        }
        r.readEndElement();
        return style;
    }

    public static IRasterStyle parseRasterStyle(final IXmlReader r) {
        RasterStyle style = new RasterStyle();
        style.setOpacity(r.readDouble("opacity").orElse(null));
        style.setBrightness(r.readDouble("brightness").orElse(null));
        style.setContrast(r.readDouble("contrast").orElse(null));
        style.setRenderGrayscale(r.readBoolean("grayscale").orElse(null));
        style.setTransparentColor(color(r, "transparentColor"));
        style.setTransparentColorEnabled(r.readBoolean("transparentColorEnabled").orElse(null));
        // A raster style has no children, so its start tag and end tag are read one right after
        // the other.
        r.readStartElement("RasterStyle", NAMESPACE);
        r.readEndElement();
        return style;
    }

    public static ITextStyle parseFontStyle(final IXmlReader r) {
        TextStyle style = new TextStyle();
        r.readStartElement("FontStyle", NAMESPACE);
        style.setBackground(parseBackground(r));
        if (r.isStartElement("Font", NAMESPACE)) {
            style.setFont(new Font(r.getAttribute("name"), length(r, "size"), color(r, "color")));
            r.skip();
        }
        r.readEndElement();
        return style;
    }

    private static BoxBackground parseBackground(final IXmlReader r) {
        // Returns null when the next element is not a BoxBackground; the reader is left in place
        // so the caller can look for its next child.
        if (!r.isStartElement("BoxBackground", NAMESPACE)) {
            return null;
        }
        BoxBackground background = new BoxBackground(color(r, "color"));
        r.skip();
        return background;
    }

    /**
     * A colour is written as "#" and its eight ARGB hex digits.
     */
    private static Color color(final IXmlReader r, final String name) {
        // Drops the leading "#" and parses the rest as unsigned, because opaque colours exceed
        // Integer.MAX_VALUE: "#ffff0000" gives 0xffff0000, which is -65536 as an int, and the true
        // flag keeps its alpha of 255 alongside red 255.
        return r.readString(name).map(value -> new Color(Integer.parseUnsignedInt(value.substring(1), 16), true)).orElse(null);
    }

    /**
     * A length is written as its value and unit, separated by a space.
     */
    private static PaperLength length(final IXmlReader r, final String name) {
        // Splits on the single space, so "2.5 mm" becomes the value 2.5 and the unit string "mm"
        // for the PaperLength constructor.
        return r.readString(name).map(value -> value.split(" ")).map(parts -> new PaperLength(Double.parseDouble(parts[0]), parts[1])).orElse(null);
    }
}
