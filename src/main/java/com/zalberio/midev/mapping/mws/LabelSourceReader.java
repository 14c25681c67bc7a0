/*
 * Rebuilds a feature label source from a LabelSource element: its name and renderable flag, the
 * table of the data source definition it names, optional base label properties, then range themes,
 * individual value themes and overrides in document order. Each parse helper tests the current
 * start element and returns null without consuming anything when it does not match, so callers
 * loop on it or fall back to another parser. Style elements are handed to StyleReader.
 */
package com.zalberio.midev.mapping.mws;

import com.zalberio.midev.data.range.RangeBin;
import com.zalberio.midev.mapping.labeling.FeatureLabelSource;
import com.zalberio.midev.mapping.labeling.IFeatureLabelModifier;
import com.zalberio.midev.mapping.labeling.IFeatureLabelSource;
import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;
import com.zalberio.midev.mapping.labeling.thematics.IndividualValueLabelTheme;
import com.zalberio.midev.mapping.labeling.thematics.LabelStyleOverride;
import com.zalberio.midev.mapping.labeling.thematics.RangeLabelTheme;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.StyleReader;
import com.zalberio.midev.xml.mws.DataSourceDefinitionSet;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;

/**
 * Reads the LabelSource element that LabelSourceWriter writes.
 */
public final class LabelSourceReader
{
    private static final String NAMESPACE = MapReader.NAMESPACE;

    /**
     * Resolves dataSourceDefinitionID values to definitions whose tables back the label sources.
     */
    private final DataSourceDefinitionSet m_definitions;

    public LabelSourceReader(final DataSourceDefinitionSet definitions)
    {
        m_definitions = definitions;
    }

    /**
     * Reads the LabelSource element at hand and leaves the reader past it.
     */
    public IFeatureLabelSource parseLabelSource(final IXmlReader r)
    {
        // Read while still on the LabelSource start tag, because readStartElement moves past its
        // attributes.
        final String name = r.getAttribute("name");
        // A LabelSource with no renderable attribute is renderable.
        final boolean renderable = r.readBoolean("renderable").orElse(true);
        r.readStartElement("LabelSource", NAMESPACE);
        final FeatureLabelSource labelSource = new FeatureLabelSource(name,
                m_definitions.getDefinition(r.getAttribute("dataSourceDefinitionID")).getTable());
        // Only the Table element's start and end are consumed; none of its content is kept here.
        r.readStartElement("Table", NAMESPACE);
        r.readEndElement();
        labelSource.setRenderable(renderable);
        labelSource.setBaseProperties(parseLabelProperties(r));
        // Ends at the first element that is none of the three modifier kinds, with the reader
        // still on that element.
        for (IFeatureLabelModifier modifier = parseModifier(r); modifier != null; modifier = parseModifier(r))
        {
            labelSource.getFeatureLabelModifierList().add(modifier);
        }
        r.readEndElement();
        return labelSource;
    }

    /**
     * @return The modifier at hand, null where there is none
     */
    private static IFeatureLabelModifier parseModifier(final IXmlReader r)
    {
        if (r.isStartElement("RangeLabelTheme", NAMESPACE))
        {
            r.readStartElement("RangeLabelTheme", NAMESPACE);
            final RangeLabelTheme theme = new RangeLabelTheme(r.readElementString("Expression", NAMESPACE));
            while (r.isStartElement("RangeBin", NAMESPACE))
            {
                // Bounds are attributes of the RangeBin start tag, so they are read before
                // consuming it; a missing bound fails through orElseThrow.
                final double lower = r.readDouble("lower").orElseThrow();
                final double upper = r.readDouble("upper").orElseThrow();
                r.readStartElement("RangeBin", NAMESPACE);
                final LabelProperties properties = parseLabelProperties(r);
                // Label properties win when present; otherwise a plain style is read by element
                // name, so an AreaStyle bin holds an IStyle.
                theme.getRangeLabelBinList().add(new RangeBin(lower, upper, properties != null ? properties : parseStyle(r)));
                r.readEndElement();
            }
            r.readEndElement();
            return theme;
        }
        if (r.isStartElement("IndividualValueLabelTheme", NAMESPACE))
        {
            r.readStartElement("IndividualValueLabelTheme", NAMESPACE);
            final IndividualValueLabelTheme theme = new IndividualValueLabelTheme(r.readElementString("Expression", NAMESPACE));
            while (r.isStartElement("ValueBin", NAMESPACE))
            {
                final String value = r.getAttribute("value");
                r.readStartElement("ValueBin", NAMESPACE);
                // Values go in document order; a repeated value replaces the earlier properties
                // but keeps its first position, as LinkedHashMap does, and a bin with no
                // properties maps to null.
                theme.getValueBinMap().put(value, parseLabelProperties(r));
                r.readEndElement();
            }
            if (r.isStartElement("AllOthers", NAMESPACE))
            {
                r.readStartElement("AllOthers", NAMESPACE);
                theme.setAllOthersLabelProperties(parseLabelProperties(r));
                r.readEndElement();
            }
            r.readEndElement();
            return theme;
        }
        if (r.isStartElement("LabelStyleOverride", NAMESPACE))
        {
            r.readStartElement("LabelStyleOverride", NAMESPACE);
            final LabelStyleOverride override = new LabelStyleOverride(parseLabelProperties(r));
            r.readEndElement();
            return override;
        }
        // None of the three matched, so the caller's loop ends with the reader untouched.
        return null;
    }

    /**
     * @return The label properties at hand, null where there are none
     */
    private static LabelProperties parseLabelProperties(final IXmlReader r)
    {
        if (r.isStartElement("TextLabelProperties", NAMESPACE))
        {
            r.readStartElement("TextLabelProperties", NAMESPACE);
            final TextLabelProperties properties = new TextLabelProperties(
                    r.isStartElement("FontStyle", NAMESPACE) ? StyleReader.parseFontStyle(r) : null);
            r.readEndElement();
            return properties;
        }
        if (r.isStartElement("LabelProperties", NAMESPACE))
        {
            // Plain LabelProperties has nothing to keep, so the whole element is skipped.
            r.skip();
            return new LabelProperties();
        }
        return null;
    }

    private static IStyle parseStyle(final IXmlReader r)
    {
        // Dispatches on the local name only; the namespace is not checked.
        final String name = r.getLocalName();
        return switch (name)
        {
            case "AreaStyle" -> StyleReader.parseAreaStyle(r);
            case "LineStyle" -> StyleReader.parseLineStyle(r);
            case "PointStyle" -> StyleReader.parsePointStyle(r);
            case "RasterStyle" -> StyleReader.parseRasterStyle(r);
            case "FontStyle" -> StyleReader.parseFontStyle(r);
            // Any other name aborts the read with an XmlReaderException that carries that name.
            default -> throw new XmlReaderException("Expected a style, found " + name);
        };
    }
}
