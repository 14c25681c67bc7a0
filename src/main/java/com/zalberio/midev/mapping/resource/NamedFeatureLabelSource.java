/*
 * Wraps an IFeatureLabelSource so it can be stored and reloaded as a named repository resource.
 * ResourceSupport holds the wrapped label source together with its repository state (id, path,
 * type, content, last-modified time), and every label-source method fetches the wrapped instance
 * from it and forwards the call. read and write define the XML form: a NamedLabelSource element
 * that holds connection and data source definitions followed by the label source itself, so the
 * data source definitions are parsed before the label source that needs them. The session-aware
 * isModified adds a deep check of the label source's table and text styles on top of the support's
 * own check.
 */
package com.zalberio.midev.mapping.resource;

import com.zalberio.midev.cache.ICacheable;
import com.zalberio.midev.collections.UniqueIDCollection;
import com.zalberio.midev.data.IConnection;
import com.zalberio.midev.data.ITable;
import com.zalberio.midev.data.range.RangeBin;
import com.zalberio.midev.feature.MapView;
import com.zalberio.midev.language.BoundParameter;
import com.zalberio.midev.mapping.VisibilityConstraintList;
import com.zalberio.midev.mapping.labeling.IFeatureLabelInfoBuilder;
import com.zalberio.midev.mapping.labeling.IFeatureLabelModifier;
import com.zalberio.midev.mapping.labeling.IFeatureLabelSource;
import com.zalberio.midev.mapping.labeling.ILabelInfoIterator;
import com.zalberio.midev.mapping.labeling.ILabelSource;
import com.zalberio.midev.mapping.labeling.LabelProperties;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;
import com.zalberio.midev.mapping.labeling.thematics.IndividualValueLabelTheme;
import com.zalberio.midev.mapping.labeling.thematics.LabelStyleOverride;
import com.zalberio.midev.mapping.labeling.thematics.RangeLabelTheme;
import com.zalberio.midev.mapping.mws.CommonWriter;
import com.zalberio.midev.mapping.mws.LabelSourceReader;
import com.zalberio.midev.mapping.mws.LabelSourceWriter;
import com.zalberio.midev.mapping.mws.MapReader;
import com.zalberio.midev.mapping.thematics.AttributeMap;
import com.zalberio.midev.repository.ICacheableResource;
import com.zalberio.midev.repository.IXMLResource;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.IReferenceResolver;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.ITextStyle;
import com.zalberio.midev.style.StyleWriter;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.util.IDGenerator;
import com.zalberio.midev.xml.mws.DataSourceDefinitionEx;
import com.zalberio.midev.xml.mws.DataSourceDefinitionSet;
import com.zalberio.midev.xml.mws.ITableWriter;
import com.zalberio.midev.xml.mws.MWSWriter;
import com.zalberio.midev.xml.mws.NamedResourceHandling;
import com.zalberio.midev.xml.mws.TableWriter;
import com.zalberio.midev.xml.mws.Utilities;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

/**
 * The resource wrapper for an {@link IFeatureLabelSource} implementation.
 */
public final class NamedFeatureLabelSource implements IFeatureLabelSource, INamedResource<IFeatureLabelSource>, IReferenceResolver
{
    /**
     * The identifier xpath value
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier(
            "/*[local-name()='NamedLabelSource' and namespace-uri()='http://www.zalberio.com/mxp']" +
            "/*[local-name()='LabelSource' and namespace-uri()='http://www.zalberio.com/mxp']");

    /**
     * The resource support
     */
    private final ResourceSupport<IFeatureLabelSource> m_resourceSupport;

    /**
     * Create a named resource with no internal resource.
     */
    public NamedFeatureLabelSource()
    {
        // The wrapper passes itself in every argument position, including the last, where the
        // configuration wrappers pass null; this class also implements IReferenceResolver.
        m_resourceSupport = new ResourceSupport<>(this, this, this);
    }

    /**
     * Create a new instance with the specified instance.
     * @param labelSource The label source to wrap.
     * @param name The name.
     */
    public NamedFeatureLabelSource(final IFeatureLabelSource labelSource, final String name)
    {
        // The wrapper itself is again the final argument, matching the other constructors.
        m_resourceSupport = new ResourceSupport<>(this, this, labelSource, name, this);
    }

    /**
     * Create a named resource using the supplied content.
     * @param content The required xml content for the resource.
     * @param name The name.
     */
    public NamedFeatureLabelSource(final String content, final String name)
    {
        // The content is the XML form that read parses, with NamedLabelSource as its root element.
        m_resourceSupport = new ResourceSupport<>(this, this, content, name, this);
    }

    /**
     * Create a copy of the required instance.
     * @param toCopy The instance to copy.
     */
    private NamedFeatureLabelSource(final NamedFeatureLabelSource toCopy)
    {
        // The new wrapper gets its own copy of the support rather than sharing the original's.
        m_resourceSupport = toCopy.m_resourceSupport.getCopy();
    }

    /**
     * Check modified on a label source. 
     * @param labelSource The label source to check.
     * @param session The session.
     * @return True if modified, false if not
     */
    static boolean isModified(final ILabelSource labelSource, final Session session)
    {
        // Only feature label sources are handled; any other ILabelSource falls to the final else
        // and throws. A label source that is itself a cacheable resource decides the result on its
        // own, and the table and style checks are skipped.
        if (labelSource instanceof IFeatureLabelSource)
        {
            // Short circuit
            if (labelSource instanceof ICacheableResource)
            {
                return ((ICacheableResource)labelSource).isModified(session);
            }

            // Table check
            final ITable table = ((IFeatureLabelSource)labelSource).getTable();
            // A table that is a repository resource is checked against the session; a merely
            // cacheable table is asked directly, without the session.
            if (table instanceof ICacheableResource)
            {
                if (((ICacheableResource)table).isModified(session))
                {
                    return true;
                }
            }
            else if (table instanceof ICacheable && table.isModified())
            {
                return true;
            }

            // Called on the table with no null check, so the label source must have a table. A
            // closed table is treated as modified even if nothing else changed.
            if (table.isClosed())
            {
                return true;
            }

            // Collects the text label properties found in the modifiers; their styles are checked
            // in the second loop. Styles found directly on range bins are checked at once instead.
            final List<LabelProperties> labelPropertiesList = new ArrayList<>();

            // Find the TextLabelStyle (and styles) of the label theme
            for (final IFeatureLabelModifier iFeatureLabelModifier : ((IFeatureLabelSource)labelSource).getFeatureLabelModifierList())
            {
                // Each known modifier type is handled differently, and any other modifier type
                // throws, so adding a new modifier type requires a branch here.
                if (iFeatureLabelModifier instanceof RangeLabelTheme)
                {
                    for (final RangeBin rangeBin : ((RangeLabelTheme)iFeatureLabelModifier).getRangeLabelBinList())
                    {
                        // A range bin's style may be text label properties (kept for later) or a
                        // plain IStyle (checked now); any other style type throws.
                        if (rangeBin.getStyle() instanceof TextLabelProperties)
                        {
                            labelPropertiesList.add((TextLabelProperties)rangeBin.getStyle());
                        }
                        else if (rangeBin.getStyle() instanceof IStyle)
                        {
                            final IStyle style = (IStyle)rangeBin.getStyle();

                            // Returns on the first modified style, so later bins and modifiers are
                            // not examined.
                            if (JCRUtilities.isModified(session, style))
                            {
                                return true;
                            }
                        }
                        else
                        {
                            throw new UnsupportedOperationException("Unsupported RangeBin Style type");
                        }
                    }
                }
                else if (iFeatureLabelModifier instanceof IndividualValueLabelTheme)
                {
                    // Only text-typed values from the value bin map are kept; values of any other
                    // type are skipped without error.
                    final AttributeMap<LabelProperties> binMap = ((IndividualValueLabelTheme)iFeatureLabelModifier).getValueBinMap();
                    for (final LabelProperties labelProps : binMap.values())
                    {
                        if (labelProps instanceof TextLabelProperties)
                        {
                            labelPropertiesList.add(labelProps);
                        }
                    }
                    // The all-others properties are added whatever their type as long as they are
                    // non-null, so a non-text value here reaches the second loop and throws there.
                    final LabelProperties allOthersStyle = ((IndividualValueLabelTheme)iFeatureLabelModifier).getAllOthersLabelProperties();
                    if (allOthersStyle != null)
                    {
                        labelPropertiesList.add(allOthersStyle);
                    }
                }
                else if (iFeatureLabelModifier instanceof LabelStyleOverride)
                {
                    // A style override contributes only when its properties are text label
                    // properties; otherwise it is skipped.
                    final LabelProperties labelProperties = ((LabelStyleOverride)iFeatureLabelModifier).getLabelProperties();
                    if (labelProperties instanceof TextLabelProperties)
                    {
                        labelPropertiesList.add(labelProperties);
                    }
                }
                else
                {
                    throw new UnsupportedOperationException("Unsupported label style");
                }
            }

            // Check for modification
            for (final LabelProperties labelProperties : labelPropertiesList)
            {
                // Each collected entry's text style is checked against the session, and the first
                // modified one ends the search with true. For example, with two themes holding
                // three text styles and only the second style changed, the loop returns true on
                // that second style without looking at the third.
                if (labelProperties instanceof TextLabelProperties)
                {
                    final TextLabelProperties textLabelProperties = (TextLabelProperties)labelProperties;
                    final ITextStyle textStyle = textLabelProperties.getStyle();

                    if (JCRUtilities.isModified(session, textStyle))
                    {
                        return true;
                    }

                }
                else
                {
                    // Every entry is expected to be text label properties; only the all-others
                    // case above can add anything else.
                    throw new UnsupportedOperationException();
                }
            }

            // No modifications 
            return false;
        }
        else
        {
            // Reached for any label source that is not an IFeatureLabelSource.
            throw new UnsupportedOperationException("Unsupported label source");
        }
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    @Override
    public String getName()
    {
        // Reads the name from the wrapped label source; the support's own name is not consulted.
        return m_resourceSupport.getResource().getName();
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    @Override
    public void setName(final String name)
    {
        // Changes the wrapped label source's name only.
        m_resourceSupport.getResource().setName(name);
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    @Override
    public void setRenderable(final boolean isRenderable)
    {
        m_resourceSupport.getResource().setRenderable(isRenderable);
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    @Override
    public boolean isRenderable()
    {
        return m_resourceSupport.getResource().isRenderable();
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    @Override
    public VisibilityConstraintList getVisibilityConstraints()
    {
        return m_resourceSupport.getResource().getVisibilityConstraints();
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    @Override
    public ILabelInfoIterator getLabels(final MapView mapView, final List<BoundParameter> parameters)
    {
        // Labels come entirely from the wrapped label source; the wrapper adds no filtering.
        return m_resourceSupport.getResource().getLabels(mapView, parameters);
    }

    /**
     * {@inheritDoc}
     * <p>Returns a copy of <b>this</b> instance.</p>
     */
    @Override
    public NamedFeatureLabelSource getCopy()
    {
        // Uses the private copy constructor, so the copy holds a copied support rather than this
        // instance's.
        return new NamedFeatureLabelSource(this);
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    @Override
    public ITable getTable()
    {
        return m_resourceSupport.getResource().getTable();
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    @Override
    public IFeatureLabelInfoBuilder getLabelInfoBuilder()
    {
        return m_resourceSupport.getResource().getLabelInfoBuilder();
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    @Override
    public LabelProperties getBaseProperties()
    {
        return m_resourceSupport.getResource().getBaseProperties();
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    @Override
    public UniqueIDCollection<IFeatureLabelModifier> getFeatureLabelModifierList()
    {
        return m_resourceSupport.getResource().getFeatureLabelModifierList();
    }

    /**
     * First asks the support whether the stored resource itself changed, then runs the static deep
     * check on the wrapped label source's table and styles. Both checks use the same session.
     */
    @Override
    public boolean isModified(final Session session)
    {
        // Label source changed?
        if (m_resourceSupport.isModified(session))
        {
            return true;
        }

        // Contents changed?
        return isModified(m_resourceSupport.getResource(), session);
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isModified()
    {
        // Unlike the session form, this delegates only to the support and does not run the deep
        // table and style check.
        return m_resourceSupport.isModified();
    }

    /**
     * {@inheritDoc}
     */
    public void updateTo(Node nodeToUpdate)
    {
        m_resourceSupport.updateTo(nodeToUpdate);
    }


    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to the resource support.</p>.
     */
    public String getType(Document doc)
    {
        // The identifier expression matches a LabelSource element directly under a
        // NamedLabelSource root, both in the same namespace.
        return m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
    }

    /**
     * Factory used to build a fresh wrapper from stored XML content and a name.
     */
    public IXMLResource newInstance(String content, String name)
    {
        return new NamedFeatureLabelSource(content, name);
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    public String getContent()
    {
        return m_resourceSupport.getContent();
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    public String getTypeCND()
    {
        return m_resourceSupport.getTypeCND();
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    public void loadFrom(Node node, TableDepot tableDepot)
    {
        m_resourceSupport.loadFrom(node, tableDepot);
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    public void saveTo(Node parent)
    {
        m_resourceSupport.saveTo(parent);
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    public String getId()
    {
        return m_resourceSupport.getId();
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    public String getPath()
    {
        return m_resourceSupport.getPath();
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    public String getType()
    {
        return m_resourceSupport.getType();
    }

    /**
     * {@inheritDoc}
     * <p>Implementation Detail: Delegates to resource support</p>
     */
    public Calendar getLastModified()
    {
        return m_resourceSupport.getLastModified();
    }

    /**
     * Reference parsing is left entirely to the support.
     */
    @Override
    public List<String> parseReferences(String content)
    {
        return m_resourceSupport.parseReferences(content);
    }

    /**
     * Expects the reader to be positioned on the NamedLabelSource start element; read order must
     * mirror write.
     */
    @Override
    public IFeatureLabelSource read(IXmlReader r, TableDepot tableDepot)
    {
        // Read namedLabelSource
        r.readStartElement("NamedLabelSource", "http://www.zalberio.com/mxp");

        // Data source definitions are parsed first so the label source reader can resolve its
        // table from them; the table depot is passed through, and the third argument is null.
        final DataSourceDefinitionSet dataSourceDefinitionSet = MapReader.parseDataSourceDefinitionSet(r, tableDepot, null);
        final IFeatureLabelSource labelSource = new LabelSourceReader(dataSourceDefinitionSet).parseLabelSource(r);

        // Close namedLabelSource
        r.readEndElement();
        // Returned only after the closing element is consumed, leaving the reader past the whole
        // NamedLabelSource element.
        return labelSource;
    }

    @Override
    public void write(IFeatureLabelSource resource, IXmlWriter xmlWriter)
    {
        // Emits the wrapper element; the root attributes must follow before any child content is
        // written.
        xmlWriter.writeStartElement("NamedLabelSource", "http://www.zalberio.com/mxp");
        m_resourceSupport.writeRootElementAttributes(xmlWriter);
        // Calls the static overload to write the body shared with other callers.
        write(xmlWriter, resource);
        // NamedLabelSource
        xmlWriter.writeEndElement();
    }

    /**
     * Writes the connection set, the data source definition list and then the label source, the
     * same order that read consumes.
     */
    public static void write(IXmlWriter xmlWriter, IFeatureLabelSource resource)
    {
        // One id generator instance is given to both the data source definition and the label
        // source writer, so both draw ids from it.
        final IDGenerator idGenerator = new IDGenerator("id");
        final DataSourceDefinitionEx dsDef = Utilities.createDataSourceDefinitionForTable(resource.getTable(), idGenerator);
        // Stays null when the table's definition has no connection, and that null is what the
        // connection set writer receives.
        Collection<IConnection> connections = null;
        if (dsDef.getConnection() != null)
        {
            connections = Collections.singletonList(dsDef.getConnection());
        }
        // The single definition is reused for the table writer and the written definition list, so
        // both work from the same data source.
        final List<DataSourceDefinitionEx> dataSourceDefsList = Collections.singletonList(dsDef);
        final ITableWriter tableWriter = new TableWriter(xmlWriter, new DataSourceDefinitionSet(dataSourceDefsList));
        final LabelSourceWriter labelSourceWriter = new LabelSourceWriter(xmlWriter, idGenerator, new IDGenerator("name"),
                new CommonWriter(xmlWriter), tableWriter, new StyleWriter(xmlWriter));

        // Connections and data source definitions are written by reference rather than inline.
        MWSWriter.writeConnectionSet(xmlWriter, connections, NamedResourceHandling.REFERENCE);
        MWSWriter.writeDataSourceDefinitionList(xmlWriter, Collections.singletonList(dsDef), null, NamedResourceHandling.REFERENCE);

        // LabelSource
        labelSourceWriter.write(resource);
    }
}
