/*
 * Wraps an IPointStyle so it can be stored and found as a named resource. Every style accessor,
 * including the indexed symbol operations, forwards to the style held by one shared
 * ResourceSupport. The identity, repository, copy, modification and equality methods forward to
 * that same helper. XML goes through read and write, which frame the point style in a NamedStyle
 * element of the mxp namespace. getType(Document) recognises documents of that shape with a fixed
 * XPath.
 */
package com.zalberio.midev.style.resource;

import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.style.BoxBackground;
import com.zalberio.midev.style.IPointStyle;
import com.zalberio.midev.style.IStyleWriter;
import com.zalberio.midev.style.ISymbol;
import com.zalberio.midev.style.StyleReader;
import com.zalberio.midev.style.StyleWriter;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.unit.Angle;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Calendar;
import java.util.Iterator;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

/**
 * The named version of IPointStyle, can be added as resource.
 */
public final class NamedPointStyle implements IPointStyle, INamedResource<IPointStyle> {
    /**
     * Matches a document whose root is NamedStyle in the mxp namespace and which has a PointStyle
     * child. Names are compared through local-name() and namespace-uri(), so a match does not
     * depend on the prefix the document uses.
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier(
            "/*[local-name()='NamedStyle' and namespace-uri()='http://www.zalberio.com/mxp']/*[local-name()='PointStyle' and namespace-uri()='http://www.zalberio.com/mxp']");

    /**
     * Holds the wrapped style together with its name and repository state. Every method below
     * reaches the style or that state only through this field.
     */
    private final ResourceSupport<IPointStyle> m_resourceSupport;

    /**
     * construct an empty NamedPointStyle
     */
    public NamedPointStyle() {
        // No style, content or name is given. This object is passed in twice, so the helper can
        // reach its read, write and newInstance methods.
        m_resourceSupport = new ResourceSupport<>(this, this, null);
    }

    /**
     * construct the NamedPointStyle from object and name
     *
     * @param pointStyle The point style
     * @param name The name of the point style
     */
    public NamedPointStyle(IPointStyle pointStyle, String name) {
        // Wraps a style that is already built; the name is stored next to the style, not inside
        // it.
        m_resourceSupport = new ResourceSupport<>(this, this, pointStyle, name, null);
    }

    /**
     * Construct a NamedPointStyle from xml format (MXP)
     *
     * @param content The content of the style in MXP format
     * @param name The name of the point style
     */
    public NamedPointStyle(String content, String name) {
        // If read is to parse this MXP text, its root must be the NamedStyle element that read
        // consumes and that IDENTIFIER_XPATH checks for.
        m_resourceSupport = new ResourceSupport<>(this, this, content, name, null);
    }

    private NamedPointStyle(NamedPointStyle toCopy) {
        // Whatever ResourceSupport.getCopy returns becomes the copy's helper, and that method
        // decides how deep the copy goes.
        m_resourceSupport = toCopy.m_resourceSupport.getCopy();
    }

    @Override
    public Double getXOffset() {
        // Each accessor calls getResource again, so it acts on whatever style the helper holds at
        // that moment rather than on a cached reference.
        return m_resourceSupport.getResource().getXOffset();
    }

    @Override
    public void setXOffset(Double xOffset) {
        m_resourceSupport.getResource().setXOffset(xOffset);
    }

    @Override
    public Double getYOffset() {
        return m_resourceSupport.getResource().getYOffset();
    }

    @Override
    public void setYOffset(Double yOffset) {
        m_resourceSupport.getResource().setYOffset(yOffset);
    }

    @Override
    public Angle getRotation() {
        return m_resourceSupport.getResource().getRotation();
    }

    @Override
    public void setRotation(Angle rotation) {
        m_resourceSupport.getResource().setRotation(rotation);
    }

    @Override
    public BoxBackground getBackground() {
        return m_resourceSupport.getResource().getBackground();
    }

    @Override
    public void setBackground(BoxBackground background) {
        m_resourceSupport.getResource().setBackground(background);
    }

    /**
     * The index and element pass through unchanged, so valid index ranges, return values and
     * out-of-range behaviour follow the wrapped style's own rules.
     */
    @Override
    public ISymbol get(int index) {
        return m_resourceSupport.getResource().get(index);
    }

    @Override
    public ISymbol set(int index, ISymbol element) {
        return m_resourceSupport.getResource().set(index, element);
    }

    @Override
    public boolean add(ISymbol element) {
        return m_resourceSupport.getResource().add(element);
    }

    @Override
    public void add(int index, ISymbol element) {
        m_resourceSupport.getResource().add(index, element);
    }

    @Override
    public ISymbol remove(int index) {
        return m_resourceSupport.getResource().remove(index);
    }

    @Override
    public void clear() {
        m_resourceSupport.getResource().clear();
    }

    @Override
    public Iterator<ISymbol> iterator() {
        return m_resourceSupport.getResource().iterator();
    }

    @Override
    public int size() {
        return m_resourceSupport.getResource().size();
    }

    @Override
    public boolean isEmpty() {
        return m_resourceSupport.getResource().isEmpty();
    }

    /**
     * Id, path and timestamp come from the helper, not from the wrapped style.
     */
    public String getId() {
        return m_resourceSupport.getId();
    }

    public String getPath() {
        return m_resourceSupport.getPath();
    }

    public Calendar getLastModified() {
        return m_resourceSupport.getLastModified();
    }

    public String getType() {
        return m_resourceSupport.getType();
    }

    public String getTypeCND() {
        return m_resourceSupport.getTypeCND();
    }

    /**
     * loadFrom, saveTo and updateTo hand the repository node straight to the helper, which does
     * all the node work.
     */
    public void loadFrom(Node node, TableDepot tableDepot) {
        m_resourceSupport.loadFrom(node, tableDepot);
    }

    public void saveTo(Node parent) {
        m_resourceSupport.saveTo(parent);
    }

    public void updateTo(Node nodeToUpdate) {
        m_resourceSupport.updateTo(nodeToUpdate);
    }

    @Override
    public IPointStyle read(IXmlReader r, TableDepot tableDepot) {
        // Consumes the NamedStyle wrapper before parsing and its end tag afterwards, so the reader
        // must be positioned on the wrapper's start element. Dropping either call would leave the
        // reader one element out of step with the document.
        r.readStartElement("NamedStyle", "http://www.zalberio.com/mxp");
        IPointStyle style = StyleReader.parsePointStyle(r);
        r.readEndElement();

        return style;
    }

    @Override
    public void write(IPointStyle resource, IXmlWriter xmlWriter) {
        // The order is wrapper start, the helper's root attributes, the style, then wrapper end.
        // The attributes have to be written straight after the start element, before any child
        // content.
        final IStyleWriter styleWriter = new StyleWriter(xmlWriter);
        xmlWriter.writeStartElement("NamedStyle", "http://www.zalberio.com/mxp");
        m_resourceSupport.writeRootElementAttributes(xmlWriter);
        styleWriter.write(m_resourceSupport.getResource());
        xmlWriter.writeEndElement();
    }

    @Override
    public NamedPointStyle getCopy() {
        return new NamedPointStyle(this);
    }

    public boolean isModified() {
        // Passes a null session; how the helper treats a missing session is decided there.
        return isModified(null);
    }

    @Override
    public boolean isModified(Session session) {
        return m_resourceSupport.isModified(session);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses getClass rather than instanceof, which agrees with instanceof for a final
        // class. Equality rests only on the helper, and hashCode uses that same helper, so equal
        // objects hash alike.
        if (o == null || getClass() != o.getClass()) return false;

        NamedPointStyle that = (NamedPointStyle) o;
        return m_resourceSupport.equals(that.m_resourceSupport);
    }

    @Override
    public int hashCode() {
        return m_resourceSupport.hashCode();
    }

    public String getType(Document doc) {
        // Tests the parsed document against IDENTIFIER_XPATH; the helper decides what string is
        // returned on a match or a miss.
        return m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
    }

    public String getContent() {
        return m_resourceSupport.getContent();
    }

    @Override
    public NamedPointStyle newInstance(String content, String name) {
        // Builds a fresh object from MXP text through the content constructor, so code holding
        // only an INamedResource can create new point styles.
        return new NamedPointStyle(content, name);
    }
}
