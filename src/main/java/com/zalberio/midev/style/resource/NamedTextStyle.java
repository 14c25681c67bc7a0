/*
 * Wraps an ITextStyle, with its font and box background, so it can be stored as a named resource.
 * The four style accessors forward to the style held by a ResourceSupport. Identity, repository,
 * copy, modification and equality calls go to that same helper. In MXP the style is stored as a
 * FontStyle element inside a NamedStyle wrapper, which read unwraps and getType(Document) detects.
 */
package com.zalberio.midev.style.resource;

import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.style.BoxBackground;
import com.zalberio.midev.style.IFont;
import com.zalberio.midev.style.ITextStyle;
import com.zalberio.midev.style.StyleReader;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Calendar;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

/**
 * The named version of ITextStyle, can be added as resource.
 */
public final class NamedTextStyle implements ITextStyle, INamedResource<ITextStyle> {
    /**
     * The text style appears in MXP as a FontStyle element, so the XPath looks for that child
     * under NamedStyle; the prefix is ignored through local-name() and namespace-uri().
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier(
            "/*[local-name()='NamedStyle' and namespace-uri()='http://www.zalberio.com/mxp']/*[local-name()='FontStyle' and namespace-uri()='http://www.zalberio.com/mxp']");

    /**
     * Carries the wrapped text style, its name and its repository state for every delegating
     * method.
     */
    private final ResourceSupport<ITextStyle> m_resourceSupport;

    /**
     * construct an empty {@code NamedTextStyle}
     */
    public NamedTextStyle() {
        // Only this object is handed over; no style, content or name is set.
        m_resourceSupport = new ResourceSupport<>(this, null);
    }

    /**
     * construct the {@code NamedTextStyle} from object and name
     *
     * @param textStyle The text style
     * @param name The name
     */
    public NamedTextStyle(ITextStyle textStyle, String name) {
        // Stores an existing text style under the given name.
        m_resourceSupport = new ResourceSupport<>(this, textStyle, name, null);
    }

    /**
     * Construct a {@code NamedTextStyle} from the given xml format (MXP)
     *
     * @param content The content of the style in MXP format
     * @param name The name of the style
     */
    public NamedTextStyle(String content, String name) {
        // The text needs a NamedStyle root with a FontStyle child for read and getType(Document)
        // to accept it.
        m_resourceSupport = new ResourceSupport<>(this, this, content, name, null);
    }

    private NamedTextStyle(NamedTextStyle toCopy) {
        // The copy takes whatever helper ResourceSupport.getCopy returns.
        m_resourceSupport = toCopy.m_resourceSupport.getCopy();
    }

    @Override
    public BoxBackground getBackground() {
        // Font and background accessors call getResource on each use, so they always act on the
        // helper's current style.
        return m_resourceSupport.getResource().getBackground();
    }

    @Override
    public IFont getFont() {
        return m_resourceSupport.getResource().getFont();
    }

    @Override
    public void setBackground(BoxBackground background) {
        m_resourceSupport.getResource().setBackground(background);
    }

    @Override
    public void setFont(IFont font) {
        m_resourceSupport.getResource().setFont(font);
    }

    /**
     * Id, path and timestamp come from the helper's repository state.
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
     * The repository node goes unchanged to the helper.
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
    public ITextStyle read(IXmlReader r, TableDepot tableDepot) {
        r.readStartElement("NamedStyle", "http://www.zalberio.com/mxp");
        // Parsed with parseFontStyle to match the FontStyle element. The wrapper's start and end
        // must frame this call, or the reader is left out of step.
        ITextStyle style = StyleReader.parseFontStyle(r);
        r.readEndElement();
        return style;
    }

    @Override
    public void write(ITextStyle resource, IXmlWriter xmlWriter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public NamedTextStyle getCopy() {
        return new NamedTextStyle(this);
    }

    public boolean isModified() {
        // Uses a null session; the helper decides what that means.
        return isModified(null);
    }

    @Override
    public boolean isModified(Session session) {
        return m_resourceSupport.isModified(session);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison, safe here because the class is final; equality and hashCode both
        // rest on the helper alone.
        if (o == null || getClass() != o.getClass()) return false;

        NamedTextStyle that = (NamedTextStyle) o;
        return m_resourceSupport.equals(that.m_resourceSupport);
    }

    @Override
    public int hashCode() {
        return m_resourceSupport.hashCode();
    }

    public String getType(Document doc) {
        // Matches the document against IDENTIFIER_XPATH; the helper chooses the returned value.
        return m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
    }

    public String getContent() {
        return m_resourceSupport.getContent();
    }

    @Override
    public NamedTextStyle newInstance(String content, String name) {
        // Lets INamedResource callers build new text styles from MXP text.
        return new NamedTextStyle(content, name);
    }
}
