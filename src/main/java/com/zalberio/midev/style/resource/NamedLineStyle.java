package com.zalberio.midev.style.resource;

import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.style.ILineRendition;
import com.zalberio.midev.style.ILineStyle;
import com.zalberio.midev.style.StyleReader;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.unit.PaperLength;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.awt.Color;
import java.util.Calendar;
import java.util.Iterator;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

/**
 * Line style that is identified by a name
 * <p>
 * Named versions of styles are usually stored in a style library.
 */
public final class NamedLineStyle implements ILineStyle, INamedResource<ILineStyle> {
    /**
     * local-name() and namespace-uri() are used so the expression matches a LineStyle under a
     * NamedStyle root without any prefix binding. getType(Document) uses this expression.
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier("/*[local-name()='NamedStyle' and namespace-uri()='http://www.zalberio.com/mxp']/*[local-name()='LineStyle' and namespace-uri()='http://www.zalberio.com/mxp']");

    /**
     * All state lives in this delegate, including style properties, renditions, content and
     * identity. ResourceSupportHelper reads this field by its exact name through reflection.
     */
    private final ResourceSupport<ILineStyle> m_resourceSupport;

    /**
     * Creates an empty named line style
     */
    public NamedLineStyle() {
        this.m_resourceSupport = new ResourceSupport<>(this, null);
    }

    /**
     * Creates named line style from delegate line style
     *
     * @param lineStyle The line style delegate
     * @param name    The name of the line style
     */
    public NamedLineStyle(ILineStyle lineStyle, String name) {
        this.m_resourceSupport = new ResourceSupport<>(this, lineStyle, name, null);
    }

    /**
     * Creates NamedLineStyle from XML string fragment
     *
     * @param content XML string fragment
     * @param name    name of the NamedLineStyle
     */
    public NamedLineStyle(String content, String name) {
        // The instance is passed twice. It is also the INamedResourceReader whose read method
        // below parses a NamedStyle element.
        this.m_resourceSupport = new ResourceSupport<>(this, this, content, name, null);
    }

    private NamedLineStyle(final NamedLineStyle toCopy) {
        // The copy gets its own ResourceSupport from getCopy instead of sharing the original's.
        this.m_resourceSupport = toCopy.m_resourceSupport.getCopy();
    }

    /**
     * Gets the line style
     *
     * @return The line style
     */
    public ILineStyle getResource() {
        return m_resourceSupport.getResource();
    }

    /**
     * Gets line pattern of line style
     *
     * @return The line pattern
     */
    @Override
    public Integer getPattern() {
        // Every style property reads or writes the delegate line style, so setters change it in
        // place.
        return this.m_resourceSupport.getResource().getPattern();
    }

    /**
     * Sets the line pattern of line style
     *
     * @param pattern The line pattern
     */
    @Override
    public void setPattern(Integer pattern) {
        this.m_resourceSupport.getResource().setPattern(pattern);
    }

    /**
     * Gets the line width
     *
     * @return The line width
     */
    @Override
    public PaperLength getWidth() {
        return this.m_resourceSupport.getResource().getWidth();
    }

    /**
     * Sets the line width
     *
     * @param width The line width
     */
    @Override
    public void setWidth(final PaperLength width) {
        this.m_resourceSupport.getResource().setWidth(width);
    }

    /**
     * Gets the line color
     *
     * @return The line color
     */
    @Override
    public Color getColor() {
        return this.m_resourceSupport.getResource().getColor();
    }

    /**
     * Sets the line color
     *
     * @param color The line color
     */
    @Override
    public void setColor(final Color color) {
        this.m_resourceSupport.getResource().setColor(color);
    }

    /**
     * Gets the line draw mode
     *
     * @return The line draw mode
     */
    @Override
    public DrawMode getDrawMode() {
        return this.m_resourceSupport.getResource().getDrawMode();
    }

    /**
     * Sets the line draw mode
     *
     * @param drawMode The line draw mode
     */
    @Override
    public void setDrawMode(final DrawMode drawMode) {
        this.m_resourceSupport.getResource().setDrawMode(drawMode);
    }

    /**
     * The rendition list methods all forward to the delegate. Index rules and out-of-range
     * behaviour are the delegate's own.
     */
    @Override
    public ILineRendition get(int index) {
        return this.m_resourceSupport.getResource().get(index);
    }

    @Override
    public ILineRendition set(int index, ILineRendition element) {
        return this.m_resourceSupport.getResource().set(index, element);
    }

    @Override
    public boolean add(ILineRendition element) {
        return this.m_resourceSupport.getResource().add(element);
    }

    @Override
    public void add(int index, ILineRendition element) {
        this.m_resourceSupport.getResource().add(index, element);
    }

    @Override
    public ILineRendition remove(int index) {
        return this.m_resourceSupport.getResource().remove(index);
    }

    @Override
    public void clear() {
        this.m_resourceSupport.getResource().clear();
    }

    @Override
    public Iterator<ILineRendition> iterator() {
        // The iterator comes from the delegate, so it walks the same renditions that get and size
        // see.
        return this.m_resourceSupport.getResource().iterator();
    }

    @Override
    public int size() {
        return this.m_resourceSupport.getResource().size();
    }

    @Override
    public boolean isEmpty() {
        return this.m_resourceSupport.getResource().isEmpty();
    }

    public final String getId() {
        return this.m_resourceSupport.getId();
    }

    public final String getPath() {
        return this.m_resourceSupport.getPath();
    }

    public final Calendar getLastModified() {
        return this.m_resourceSupport.getLastModified();
    }

    public String getType() {
        return this.m_resourceSupport.getType();
    }

    public String getTypeCND() {
        return this.m_resourceSupport.getTypeCND();
    }

    public final void loadFrom(final Node node, final TableDepot tableDepot) {
        this.m_resourceSupport.loadFrom(node, tableDepot);
    }

    public final void saveTo(final Node parent) {
        // Saving needs XML content. Without it the call throws, and write cannot produce content
        // either.
        if (this.m_resourceSupport.getContent() != null) {
            this.m_resourceSupport.saveTo(parent);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public final void updateTo(final Node nodeToUpdate) {
        // Updating has the same content rule as saving.
        if (this.m_resourceSupport.getContent() != null) {
            this.m_resourceSupport.updateTo(nodeToUpdate);
        } else {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @see INamedResourceReader#read(IXmlReader, TableDepot)
     */
    @Override
    public ILineStyle read(IXmlReader r, TableDepot tableDepot) {
        // A NamedStyle wrapper holding one LineStyle is expected, matching IDENTIFIER_XPATH. The
        // wrapper's start and end tags are both consumed.
        r.readStartElement("NamedStyle", "http://www.zalberio.com/mxp");
        ILineStyle style = StyleReader.parseLineStyle(r);
        r.readEndElement();
        return style;
    }

    @Override
    public void write(final ILineStyle resource, final IXmlWriter xmlWriter) {
        // This always throws. Persisting goes through the content string and not through this
        // writer.
        throw new UnsupportedOperationException();
    }

    @Override
    public NamedLineStyle getCopy() {
        return new NamedLineStyle(this);
    }

    public boolean isModified() {
        // A null session is passed on to the session-aware check.
        return isModified(null);
    }

    @Override
    public boolean isModified(Session session) {
        return this.m_resourceSupport.isModified(session);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Equality and hashCode both come only from ResourceSupport, which keeps them consistent.
        if (o == null || this.getClass() != o.getClass()) return false;

        NamedLineStyle that = (NamedLineStyle) o;

        return this.m_resourceSupport.equals(that.m_resourceSupport);
    }

    @Override
    public int hashCode() {
        return this.m_resourceSupport.hashCode();
    }

    public String getType(Document doc) {
        // The type is taken from the LineStyle element that IDENTIFIER_XPATH finds in the
        // document.
        return this.m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
    }

    public String getContent() {
        return this.m_resourceSupport.getContent();
    }

    @Override
    public NamedLineStyle newInstance(String content, String name) {
        return new NamedLineStyle(content, name);
    }
}
