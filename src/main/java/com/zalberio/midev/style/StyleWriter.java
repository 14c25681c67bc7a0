/*
 * Serialises style objects into nested elements through an IXmlWriter, choosing one private method
 * per style kind from the runtime type. Each method opens an element, writes the style's values as
 * attributes, writes any child elements in the order StyleReader checks for them, and then closes
 * the element. The three static helpers turn values into attribute text and return null for an
 * absent value, which matches StyleReader mapping a missing attribute to null.
 */
package com.zalberio.midev.style;

import com.zalberio.midev.unit.PaperLength;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.awt.Color;

/**
 * Writes styles as the MXP style elements that {@link StyleReader} reads; absent values are left
 * out.
 */
public final class StyleWriter implements IStyleWriter {

    private static final String NAMESPACE = StyleReader.NAMESPACE;

    /**
     * Supplied by the caller; this class only appends elements to it and never closes or flushes
     * it.
     */
    private final IXmlWriter m_writer;

    public StyleWriter(final IXmlWriter writer) {
        m_writer = writer;
    }

    @Override
    public void write(final IStyle style) {
        // The types are tested in this order, so an object implementing more than one style
        // interface is written as its first match; a null style matches none of them and reaches
        // the exception.
        if (style instanceof IAreaStyle) {
            writeAreaStyle((IAreaStyle) style);
        } else if (style instanceof ILineStyle) {
            writeLineStyle((ILineStyle) style);
        } else if (style instanceof IPointStyle) {
            writePointStyle((IPointStyle) style);
        } else if (style instanceof IRasterStyle) {
            writeRasterStyle((IRasterStyle) style);
        } else if (style instanceof ITextStyle) {
            writeTextStyle((ITextStyle) style);
        } else {
            throw new UnsupportedOperationException("Unable to write style type: " + style);
        }
    }

    private void writeAreaStyle(final IAreaStyle style) {
        m_writer.writeStartElement("AreaStyle", NAMESPACE);
        // The border is written as a full nested LineStyle element, which is the form
        // parseAreaStyle passes to parseLineStyle.
        if (style.getBorder() != null) {
            writeLineStyle(style.getBorder());
        }
        IInterior interior = style.getInterior();
        if (interior != null) {
            m_writer.writeStartElement("Interior", NAMESPACE);
            m_writer.writeAttributeString("pattern", string(interior.getPattern()));
            m_writer.writeAttributeString("color", color(interior.getColor()));
            m_writer.writeAttributeString("backgroundColor", color(interior.getBackgroundColor()));
            m_writer.writeEndElement();
        }
        m_writer.writeEndElement();
    }

    private void writeLineStyle(final ILineStyle style) {
        m_writer.writeStartElement("LineStyle", NAMESPACE);
        // All attributes are written before the first child element, since an element's attributes
        // belong to its start tag.
        m_writer.writeAttributeString("pattern", string(style.getPattern()));
        m_writer.writeAttributeString("width", length(style.getWidth()));
        m_writer.writeAttributeString("color", color(style.getColor()));
        // An enum without its own toString writes its name, for example INTERLEAVED, which
        // StyleReader turns back into the enum with valueOf.
        m_writer.writeAttributeString("drawMode", string(style.getDrawMode()));
        // Iterates the style itself, because ILineStyle is an IStyleList of renditions; the list
        // order becomes the element order.
        for (ILineRendition rendition : style) {
            m_writer.writeStartElement("LineRendition", NAMESPACE);
            m_writer.writeAttributeString("pattern", string(rendition.getPattern()));
            m_writer.writeAttributeString("width", length(rendition.getWidth()));
            m_writer.writeAttributeString("color", color(rendition.getColor()));
            m_writer.writeEndElement();
        }
        m_writer.writeEndElement();
    }

    private void writePointStyle(final IPointStyle style) {
        m_writer.writeStartElement("PointStyle", NAMESPACE);
        m_writer.writeAttributeString("xOffset", string(style.getXOffset()));
        m_writer.writeAttributeString("yOffset", string(style.getYOffset()));
        // The rotation is stored as its degrees, and a null rotation gives a null attribute value,
        // as the helpers do.
        m_writer.writeAttributeString("rotation", style.getRotation() == null ? null : String.valueOf(style.getRotation().getDegrees()));
        // The background must come before the symbols, because parsePointStyle looks for it right
        // after the start tag.
        writeBackground(style.getBackground());
        for (ISymbol symbol : style) {
            m_writer.writeStartElement("Symbol", NAMESPACE);
            m_writer.writeAttributeString("fontName", symbol.getFontName());
            // Always written, since the code is a primitive int.
            m_writer.writeAttributeString("code", String.valueOf(symbol.getCode()));
            m_writer.writeAttributeString("size", length(symbol.getSize()));
            m_writer.writeAttributeString("color", color(symbol.getColor()));
            m_writer.writeEndElement();
        }
        m_writer.writeEndElement();
    }

    private void writeRasterStyle(final IRasterStyle style) {
        m_writer.writeStartElement("RasterStyle", NAMESPACE);
        // The value goes through toString, so an Integer 1 is written as "1" and a Double 0.5 as
        // "0.5".
        m_writer.writeAttributeString("opacity", string(style.getOpacity()));
        m_writer.writeAttributeString("brightness", string(style.getBrightness()));
        m_writer.writeAttributeString("contrast", string(style.getContrast()));
        m_writer.writeAttributeString("grayscale", string(style.getRenderGrayscale()));
        m_writer.writeAttributeString("transparentColor", color(style.getTransparentColor()));
        m_writer.writeAttributeString("transparentColorEnabled", string(style.isTransparentColorEnabled()));
        m_writer.writeEndElement();
    }

    private void writeTextStyle(final ITextStyle style) {
        // Text styles are written under the FontStyle element name, which
        // StyleReader.parseFontStyle reads.
        m_writer.writeStartElement("FontStyle", NAMESPACE);
        writeBackground(style.getBackground());
        IFont font = style.getFont();
        if (font != null) {
            m_writer.writeStartElement("Font", NAMESPACE);
            m_writer.writeAttributeString("name", font.getName());
            m_writer.writeAttributeString("size", length(font.getSize()));
            m_writer.writeAttributeString("color", color(font.getColor()));
            m_writer.writeEndElement();
        }
        m_writer.writeEndElement();
    }

    private void writeBackground(final BoxBackground background) {
        if (background != null) {
            m_writer.writeStartElement("BoxBackground", NAMESPACE);
            m_writer.writeAttributeString("color", color(background.getColor()));
            m_writer.writeEndElement();
        }
    }

    private static String string(final Object value) {
        // Used for numbers, booleans and the draw mode; a null value stays null.
        return value == null ? null : value.toString();
    }

    private static String color(final Color color) {
        // getRGB packs alpha, red, green and blue into one int, and %08x prints it as eight hex
        // digits even when the int is negative; for example, opaque red gives "#ffff0000".
        return color == null ? null : String.format("#%08x", color.getRGB());
    }

    private static String length(final PaperLength length) {
        // The value and unit are joined by a single space, the separator that StyleReader's length
        // splits on; for example, 2.5 and mm give "2.5 mm".
        return length == null ? null : length.getValue() + " " + length.getUnit();
    }
}
