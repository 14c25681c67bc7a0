/*
 * Wraps an IRasterStyle, with its opacity, brightness, contrast, grayscale and transparent-colour
 * settings, so it can be stored as a named resource. Each getter and setter forwards to the style
 * held by a ResourceSupport. The id, path, load, save, copy, modification and equality methods
 * forward to that same helper. Reading unwraps a NamedStyle element of the mxp namespace around
 * the raster style, and getType(Document) detects that shape with a fixed XPath.
 */
package com.zalberio.midev.style.resource;

import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.style.IRasterStyle;
import com.zalberio.midev.style.StyleReader;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.awt.Color;
import java.util.Calendar;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

/**
 * The named version of IRasterStyle, can be added as resource.
 */
public final class NamedRasterStyle implements IRasterStyle, INamedResource<IRasterStyle> {
    /**
     * Matches a root NamedStyle element in the mxp namespace that has a RasterStyle child. The
     * names are tested through local-name() and namespace-uri(), so any prefix is accepted.
     */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier(
            "/*[local-name()='NamedStyle' and namespace-uri()='http://www.zalberio.com/mxp']/*[local-name()='RasterStyle' and namespace-uri()='http://www.zalberio.com/mxp']");

    /**
     * Keeps the wrapped raster style, its name and its repository state; all delegation in this
     * class goes through this field.
     */
    private final ResourceSupport<IRasterStyle> m_resourceSupport;

    /**
     * construct an empty NamedRasterStyle
     */
    public NamedRasterStyle() {
        // Only this object is handed over, with no style, content or name.
        m_resourceSupport = new ResourceSupport<>(this, null);
    }

    /**
     * Construct the NamedRasterStyle from object and name
     *
     * @param rasterStyle The raster style of interest
     * @param name The name of the style
     */
    public NamedRasterStyle(IRasterStyle rasterStyle, String name) {
        // Stores an already built raster style under the given name.
        m_resourceSupport = new ResourceSupport<>(this, rasterStyle, name, null);
    }

    /**
     * Construct a NamedRasterStyle from the given xml format (MXP)
     *
     * @param content The content of the style in MXP format
     * @param name The name of the style
     */
    public NamedRasterStyle(String content, String name) {
        // The MXP text needs a NamedStyle root for read to unwrap it, and the same root lets
        // getType(Document) recognise it.
        m_resourceSupport = new ResourceSupport<>(this, this, content, name, null);
    }

    private NamedRasterStyle(NamedRasterStyle toCopy) {
        // The copy gets whatever helper ResourceSupport.getCopy produces, and that method decides
        // how much is duplicated.
        m_resourceSupport = toCopy.m_resourceSupport.getCopy();
    }

    @Override
    public Number getOpacity() {
        // Each accessor fetches the style through getResource on every call, so values are read
        // from and written to whatever style the helper currently holds.
        return m_resourceSupport.getResource().getOpacity();
    }

    @Override
    public void setOpacity(Number opacity) {
        m_resourceSupport.getResource().setOpacity(opacity);
    }

    @Override
    public Number getBrightness() {
        return m_resourceSupport.getResource().getBrightness();
    }

    @Override
    public void setBrightness(Number brightness) {
        m_resourceSupport.getResource().setBrightness(brightness);
    }

    @Override
    public Number getContrast() {
        return m_resourceSupport.getResource().getContrast();
    }

    @Override
    public void setContrast(Number contrast) {
        m_resourceSupport.getResource().setContrast(contrast);
    }

    @Override
    public Boolean getRenderGrayscale() {
        return m_resourceSupport.getResource().getRenderGrayscale();
    }

    @Override
    public void setRenderGrayscale(Boolean renderGrayscale) {
        m_resourceSupport.getResource().setRenderGrayscale(renderGrayscale);
    }

    /**
     * The colour and its enabled flag are separate properties, so setting a colour does not by
     * itself switch it on.
     */
    @Override
    public Color getTransparentColor() {
        return m_resourceSupport.getResource().getTransparentColor();
    }

    @Override
    public void setTransparentColor(Color transparentColor) {
        m_resourceSupport.getResource().setTransparentColor(transparentColor);
    }

    @Override
    public Boolean isTransparentColorEnabled() {
        return m_resourceSupport.getResource().isTransparentColorEnabled();
    }

    @Override
    public void setTransparentColorEnabled(Boolean enableTransparentColor) {
        m_resourceSupport.getResource().setTransparentColorEnabled(enableTransparentColor);
    }

    /**
     * Identity, path and last-modified time belong to the helper's repository state, not to the
     * raster style.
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
     * The repository node is passed unchanged to the helper, which reads or writes it.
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
    public IRasterStyle read(IXmlReader r, TableDepot tableDepot) {
        // The reader must stand on the NamedStyle start element. The raster style is parsed
        // between the wrapper's start and end so that the reader finishes just past the wrapper.
        r.readStartElement("NamedStyle", "http://www.zalberio.com/mxp");
        IRasterStyle style = StyleReader.parseRasterStyle(r);
        r.readEndElement();

        return style;
    }

    @Override
    public void write(IRasterStyle resource, IXmlWriter xmlWriter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public NamedRasterStyle getCopy() {
        return new NamedRasterStyle(this);
    }

    public boolean isModified() {
        // Delegates with a null session, leaving its meaning to the helper.
        return isModified(null);
    }

    @Override
    public boolean isModified(Session session) {
        return m_resourceSupport.isModified(session);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison, equivalent to instanceof here because the class is final. Equality
        // rests solely on the helper, which is consistent with hashCode.
        if (o == null || getClass() != o.getClass()) return false;

        NamedRasterStyle that = (NamedRasterStyle) o;
        return m_resourceSupport.equals(that.m_resourceSupport);
    }

    @Override
    public int hashCode() {
        return m_resourceSupport.hashCode();
    }

    public String getType(Document doc) {
        // Checks the document against IDENTIFIER_XPATH; the helper decides the returned value for
        // both outcomes.
        return m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
    }

    public String getContent() {
        return m_resourceSupport.getContent();
    }

    @Override
    public NamedRasterStyle newInstance(String content, String name) {
        // Factory used through INamedResource; it builds a new object by way of the content
        // constructor.
        return new NamedRasterStyle(content, name);
    }
}
