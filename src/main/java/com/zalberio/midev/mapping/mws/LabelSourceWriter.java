/*
 * Serializes a feature label source as one LabelSource element holding a generated id, its name or
 * a generated one, and the renderable flag. The table follows through the table writer, then the
 * optional base properties, then each modifier in the list's order. Range and individual value
 * themes write an Expression element through CommonWriter, followed by their bins, and styles go
 * through the style writer. A modifier of any type other than the three known ones aborts the
 * write partway, after earlier elements have already been written.
 */
package com.zalberio.midev.mapping.mws;

import com.zalberio.midev.data.range.RangeBin;
import com.zalberio.midev.mapping.labeling.IFeatureLabelModifier;
import com.zalberio.midev.mapping.labeling.IFeatureLabelSource;
import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;
import com.zalberio.midev.mapping.labeling.thematics.IndividualValueLabelTheme;
import com.zalberio.midev.mapping.labeling.thematics.LabelStyleOverride;
import com.zalberio.midev.mapping.labeling.thematics.RangeLabelTheme;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.IStyleWriter;
import com.zalberio.midev.util.IDGenerator;
import com.zalberio.midev.xml.mws.ITableWriter;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Map;

/**
 * Writes a feature label source as a LabelSource element, its styles inline, by value.
 */
public final class LabelSourceWriter
{
    private static final String NAMESPACE = MapReader.NAMESPACE;

    private final IXmlWriter m_writer;
    private final IDGenerator m_idGenerator;
    private final IDGenerator m_nameGenerator;
    private final CommonWriter m_commonWriter;
    private final ITableWriter m_tableWriter;
    private final IStyleWriter m_styleWriter;

    /**
     * @param idGenerator Gives the LabelSource's id
     * @param nameGenerator Gives the name of a label source that has none
     */
    public LabelSourceWriter(final IXmlWriter writer, final IDGenerator idGenerator, final IDGenerator nameGenerator,
            final CommonWriter commonWriter, final ITableWriter tableWriter, final IStyleWriter styleWriter)
    {
        m_writer = writer;
        m_idGenerator = idGenerator;
        m_nameGenerator = nameGenerator;
        m_commonWriter = commonWriter;
        m_tableWriter = tableWriter;
        m_styleWriter = styleWriter;
    }

    public void write(final IFeatureLabelSource labelSource)
    {
        m_writer.writeStartElement("LabelSource", NAMESPACE);
        // A new id is drawn on every call, so writing the same source twice gives two different
        // ids.
        m_writer.writeAttributeString("id", m_idGenerator.next());
        // A null name draws the next generated name; a set name leaves that generator untouched.
        m_writer.writeAttributeString("name", labelSource.getName() != null ? labelSource.getName() : m_nameGenerator.next());
        // Written as true or false by String.valueOf.
        m_writer.writeAttributeString("renderable", String.valueOf(labelSource.isRenderable()));
        // Written before the properties and modifiers, the order in which LabelSourceReader reads
        // them.
        m_tableWriter.write(labelSource.getTable());
        // Null base properties write nothing, and the reader then leaves them null.
        if (labelSource.getBaseProperties() != null)
        {
            writeLabelProperties(labelSource.getBaseProperties());
        }
        // The three modifier classes are final and unrelated, so the order of the instanceof
        // checks does not matter.
        for (final IFeatureLabelModifier modifier : labelSource.getFeatureLabelModifierList())
        {
            if (modifier instanceof RangeLabelTheme)
            {
                writeRangeLabelTheme((RangeLabelTheme)modifier);
            }
            else if (modifier instanceof IndividualValueLabelTheme)
            {
                writeIndividualValueLabelTheme((IndividualValueLabelTheme)modifier);
            }
            else if (modifier instanceof LabelStyleOverride)
            {
                m_writer.writeStartElement("LabelStyleOverride", NAMESPACE);
                writeLabelProperties(((LabelStyleOverride)modifier).getLabelProperties());
                m_writer.writeEndElement();
            }
            else
            {
                // Elements already started, including LabelSource, are left open in the writer
                // when this is thrown.
                throw new UnsupportedOperationException("Unsupported label modifier");
            }
        }
        m_writer.writeEndElement();
    }

    private void writeRangeLabelTheme(final RangeLabelTheme theme)
    {
        m_writer.writeStartElement("RangeLabelTheme", NAMESPACE);
        m_commonWriter.writeExpression(theme.getExpression());
        for (final RangeBin bin : theme.getRangeLabelBinList())
        {
            m_writer.writeStartElement("RangeBin", NAMESPACE);
            // Bounds use Double's string form, so a lower bound of 10 is written as 10.0.
            m_writer.writeAttributeString("lower", String.valueOf(bin.getLower()));
            m_writer.writeAttributeString("upper", String.valueOf(bin.getUpper()));
            // A bin style is either label properties or an IStyle; anything else fails the cast to
            // IStyle.
            if (bin.getStyle() instanceof LabelProperties)
            {
                writeLabelProperties((LabelProperties)bin.getStyle());
            }
            else
            {
                m_styleWriter.write((IStyle)bin.getStyle());
            }
            m_writer.writeEndElement();
        }
        m_writer.writeEndElement();
    }

    private void writeIndividualValueLabelTheme(final IndividualValueLabelTheme theme)
    {
        m_writer.writeStartElement("IndividualValueLabelTheme", NAMESPACE);
        m_commonWriter.writeExpression(theme.getExpression());
        // Entries are written in the map's insertion order, so bins keep the order in which they
        // were put.
        for (final Map.Entry<String, LabelProperties> bin : theme.getValueBinMap().entrySet())
        {
            m_writer.writeStartElement("ValueBin", NAMESPACE);
            m_writer.writeAttributeString("value", bin.getKey());
            // A null value writes an empty LabelProperties element, which reads back as a plain
            // LabelProperties rather than null.
            writeLabelProperties(bin.getValue());
            m_writer.writeEndElement();
        }
        // Omitted when null, matching the reader's optional AllOthers.
        if (theme.getAllOthersLabelProperties() != null)
        {
            m_writer.writeStartElement("AllOthers", NAMESPACE);
            writeLabelProperties(theme.getAllOthersLabelProperties());
            m_writer.writeEndElement();
        }
        m_writer.writeEndElement();
    }

    /**
     * Writes TextLabelProperties holding its text style, or an empty LabelProperties.
     */
    private void writeLabelProperties(final LabelProperties properties)
    {
        // Any properties that are not text properties, null included, are written as an empty
        // LabelProperties element.
        if (properties instanceof TextLabelProperties)
        {
            m_writer.writeStartElement("TextLabelProperties", NAMESPACE);
            // A null text style writes an empty TextLabelProperties element, which reads back with
            // a null style.
            if (((TextLabelProperties)properties).getStyle() != null)
            {
                m_styleWriter.write(((TextLabelProperties)properties).getStyle());
            }
        }
        else
        {
            m_writer.writeStartElement("LabelProperties", NAMESPACE);
        }
        m_writer.writeEndElement();
    }
}
