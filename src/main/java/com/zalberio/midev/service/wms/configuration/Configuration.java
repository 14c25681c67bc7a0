/*
 * Holds the WMS service settings as a JAXB-bound tree under a Configuration root: service
 * metadata, MIME types, feature-info switches, a root layer and a list of named styles. Styles are
 * not mapped as JAXB classes. Each Style keeps its style as a raw DOM element written by
 * StyleWriter, and StyleReader parses that element again each time getStyle is called. A style
 * therefore passes through XML text once at construction and through an XML reader on every read.
 */
package com.zalberio.midev.service.wms.configuration;

import com.zalberio.midev.configuration.ConfigurationIO;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.StyleReader;
import com.zalberio.midev.style.StyleWriter;
import com.zalberio.midev.wms.config.WMSLayer;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.XmlWriterImpl;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

/** The stored form of a WMS configuration (JAXB). */
@XmlRootElement(name = "Configuration")
public final class Configuration {

    @XmlElement(name = "Title")
    private String m_title;
    @XmlElement(name = "Abstract")
    private String m_abstract;
    @XmlElementWrapper(name = "Keywords")
    @XmlElement(name = "Keyword")
    private List<String> m_keywords = new ArrayList<>();
    @XmlElement(name = "OnlineResource")
    private URL m_onlineResource;
    @XmlElement(name = "ContactInformation")
    private ContactInformation m_contactInformation;
    @XmlElement(name = "Fees")
    private String m_fees;
    @XmlElement(name = "AccessConstraints")
    private String m_accessConstraints;
    @XmlElement(name = "LogoURL")
    private URL m_logoURL;
    @XmlElementWrapper(name = "MIMETypes")
    @XmlElement(name = "MIMEType")
    private List<String> m_mimeTypes = new ArrayList<>();
    /**
     * Primitive, so a configuration read without this element gives false.
     */
    @XmlElement(name = "GetFeatureInfoDisabled")
    private boolean m_getFeatureInfoDisabled;
    @XmlElement(name = "ReturnGetFeatureInfoGeometry")
    private boolean m_returnGetFeatureInfoGeometry;
    /**
     * Zero when the element is absent, since an int field defaults to zero.
     */
    @XmlElement(name = "DefaultPixelSearchRadius")
    private int m_defaultPixelSearchRadius;
    /**
     * The single root layer, written as an element named Layer.
     */
    @XmlElement(name = "Layer")
    private WMSLayer m_rootLayer;
    /**
     * Has no wrapper element, so each style is a repeated Style element directly under
     * Configuration.
     */
    @XmlElement(name = "Style")
    private List<Style> m_styles = new ArrayList<>();

    /**
     * Used by JAXB when reading; the lists start empty and the primitive fields at false and zero.
     */
    private Configuration() { }

    public Configuration(String title, String abstractText, List<String> keywords, URL onlineResource, ContactInformation contactInformation,
                         String fees, String accessConstraints, URL logoURL, List<String> mimeTypes, boolean getFeatureInfoDisabled,
                         boolean returnGetFeatureInfoGeometry, int defaultPixelSearchRadius, WMSLayer rootLayer, List<Style> styles) {
        // Lists and the layer are kept as given, without copies, so the caller's later edits show
        // through the getters.
        m_title = title;
        m_abstract = abstractText;
        m_keywords = keywords;
        m_onlineResource = onlineResource;
        m_contactInformation = contactInformation;
        m_fees = fees;
        m_accessConstraints = accessConstraints;
        m_logoURL = logoURL;
        m_mimeTypes = mimeTypes;
        m_getFeatureInfoDisabled = getFeatureInfoDisabled;
        m_returnGetFeatureInfoGeometry = returnGetFeatureInfoGeometry;
        m_defaultPixelSearchRadius = defaultPixelSearchRadius;
        m_rootLayer = rootLayer;
        m_styles = styles;
    }

    public String getTitle() {
        return m_title;
    }

    public String getAbstract() {
        return m_abstract;
    }

    public List<String> getKeywords() {
        return m_keywords;
    }

    public URL getOnlineResource() {
        return m_onlineResource;
    }

    public ContactInformation getContactInformation() {
        return m_contactInformation;
    }

    public String getFees() {
        return m_fees;
    }

    public String getAccessConstraints() {
        return m_accessConstraints;
    }

    public URL getLogoURL() {
        return m_logoURL;
    }

    public List<String> getMIMETypes() {
        return m_mimeTypes;
    }

    public boolean isGetFeatureInfoDisabled() {
        return m_getFeatureInfoDisabled;
    }

    public boolean isReturnGetFeatureInfoGeometry() {
        return m_returnGetFeatureInfoGeometry;
    }

    public int getDefaultPixelSearchRadius() {
        return m_defaultPixelSearchRadius;
    }

    public WMSLayer getRootLayer() {
        return m_rootLayer;
    }

    public List<Style> getStyles() {
        return m_styles;
    }

    /** A named style, kept as the MXP style element that {@link StyleWriter} writes. */
    public static final class Style {

        /**
         * Written as the name attribute of the Style element.
         */
        @XmlAttribute(name = "name")
        private String m_name;
        @XmlAnyElement
        private Element m_style;

        /**
         * Used by JAXB when reading.
         */
        private Style() { }

        /**
         * Serialises the style at once: StyleWriter writes it into a fresh XmlWriterImpl, and the
         * resulting text is passed to ConfigurationIO.element, whose returned Element is kept. A
         * style type that StyleWriter does not handle throws UnsupportedOperationException here,
         * not later when saving.
         */
        public Style(String name, IStyle style) {
            XmlWriterImpl writer = new XmlWriterImpl();
            new StyleWriter(writer).write(style);
            m_name = name;
            m_style = ConfigurationIO.element(writer.toString());
        }

        public String getName() {
            return m_name;
        }

        /** @return The style, read with {@link StyleReader} */
        public IStyle getStyle() {
            // Builds a new style object on every call, so changes to the returned style are not
            // stored back here; to keep them, construct a new Style from it.
            IXmlReader reader = ConfigurationIO.reader(m_style);
            // The element's local name picks the parser. RasterStyle, AreaStyle, LineStyle and
            // PointStyle each have their own case, and FontStyle, the element StyleWriter writes
            // for text styles, falls to the default branch.
            return switch (m_style.getLocalName()) {
                case "AreaStyle" -> StyleReader.parseAreaStyle(reader);
                case "LineStyle" -> StyleReader.parseLineStyle(reader);
                case "PointStyle" -> StyleReader.parsePointStyle(reader);
                case "RasterStyle" -> StyleReader.parseRasterStyle(reader);
                default -> StyleReader.parseFontStyle(reader);
            };
        }
    }
}
