package com.zalberio.midev.style.resource;

import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.style.IAreaStyle;
import com.zalberio.midev.style.IInterior;
import com.zalberio.midev.style.ILineStyle;
import com.zalberio.midev.style.StyleReader;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Calendar;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

/**
 * Area fill style that is identified by a name
 * <p>
 * Named versions of styles are usually stored in a style library.
 */
public final class NamedAreaStyle implements IAreaStyle, INamedResource<IAreaStyle> {
    /**
     * local-name() and namespace-uri() are used so the expression matches an AreaStyle under a
     * NamedStyle root without any prefix binding. getType(Document) uses this expression.
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier("/*[local-name()='NamedStyle' and namespace-uri()='http://www.zalberio.com/mxp']/*[local-name()='AreaStyle' and namespace-uri()='http://www.zalberio.com/mxp']");

    /**
     * All state lives in this delegate, and every accessor, equals, hashCode and getCopy go
     * through it. ResourceSupportHelper reads this field by its exact name through reflection.
     */
    private final ResourceSupport<IAreaStyle> m_resourceSupport;

    /**
     * Creates an empty named area style
     */
    public NamedAreaStyle() {
        this.m_resourceSupport = new ResourceSupport<>(this, null);
    }

    /**
     * Creates named area style from delegate area style
     *
     * @param areaStyle The area style delegate
     * @param name The name of the area style
     */
    public NamedAreaStyle(final IAreaStyle areaStyle, final String name) {
        this.m_resourceSupport = new ResourceSupport<>(this, areaStyle, name, null);
    }

    /**
     * Creates NamedAreaStyle from XML string fragment
     *
     * @param content XML string fragment
     * @param name    name of the NamedAreaStyle
     */
    public NamedAreaStyle(final String content, final String name) {
        // The instance is passed twice. It is also the INamedResourceReader whose read method
        // below parses a NamedStyle element.
        this.m_resourceSupport = new ResourceSupport<>(this, this, content, name, null);
    }

    /**
     * Gets the border line style of area style
     *
     * @return The border line style
     */
    @Override
    public ILineStyle getBorder() {
        // Style getters and setters act on the delegate style, so setters change it in place.
        return this.m_resourceSupport.getResource().getBorder();
    }

    /**
     * Sets the border line style of area style
     *
     * @param border The border line style
     */
    @Override
    public void setBorder(final ILineStyle border) {
        this.m_resourceSupport.getResource().setBorder(border);
    }

    /**
     * Gets the interior of area style
     *
     * @return The interior
     */
    @Override
    public IInterior getInterior() {
        return this.m_resourceSupport.getResource().getInterior();
    }

    /**
     * Sets the interior of area style
     *
     * @param interior The interior
     */
    @Override
    public void setInterior(final IInterior interior) {
        this.m_resourceSupport.getResource().setInterior(interior);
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

    public final IAreaStyle getResource() {
        return this.m_resourceSupport.getResource();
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
    public IAreaStyle read(IXmlReader r, TableDepot tableDepot) {
        // A NamedStyle wrapper holding one AreaStyle is expected, matching IDENTIFIER_XPATH. The
        // wrapper's start and end tags are both consumed.
        r.readStartElement("NamedStyle", "http://www.zalberio.com/mxp");
        IAreaStyle style = StyleReader.parseAreaStyle(r);
        r.readEndElement();
        return style;
    }

    @Override
    public void write(final IAreaStyle resource, final IXmlWriter xmlWriter) {
        // This always throws. Persisting goes through the content string and not through this
        // writer.
        throw new UnsupportedOperationException();
    }

    @Override
    public NamedAreaStyle getCopy() {
        // The copy gets its own ResourceSupport from getCopy instead of sharing this one.
        return new NamedAreaStyle(this);
    }

    public boolean isModified() {
        // A null session is passed on to the session-aware check.
        return isModified(null);
    }

    @Override
    public boolean isModified(Session session) {
        return this.m_resourceSupport.isModified(session);
    }

    private NamedAreaStyle(final NamedAreaStyle toCopy) {
        this.m_resourceSupport = toCopy.m_resourceSupport.getCopy();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Equality and hashCode both come only from ResourceSupport, which keeps them consistent.
        if (o == null || this.getClass() != o.getClass()) return false;

        NamedAreaStyle that = (NamedAreaStyle) o;

        return this.m_resourceSupport.equals(that.m_resourceSupport);
    }

    @Override
    public int hashCode() {
        return this.m_resourceSupport.hashCode();
    }

    public String getType(Document doc) {
        return this.m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
    }

    public String getContent() {
        return this.m_resourceSupport.getContent();
    }

    @Override
    public NamedAreaStyle newInstance(String content, String name) {
        return new NamedAreaStyle(content, name);
    }
}
