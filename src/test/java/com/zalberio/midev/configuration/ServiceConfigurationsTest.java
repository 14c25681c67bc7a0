/*
 * Tests the named service configuration resources: WFS, WMS, WMTS, map tiling, mapping and
 * feature. Each test builds XML with config(), constructs the resource from it, and asserts its
 * accessors. check() then remakes the resource from the object it holds, compares the content and
 * the detected type, and round-trips it through an in-memory JCR repository. Further tests cover
 * references that survive a second save, WMTS layers written and read on their own, and refusal of
 * content of another kind or of malformed content.
 */
package com.zalberio.midev.configuration;

import static com.zalberio.midev.metadata.resource.NamedResourceMetadataTest.parse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.midev.feature.resource.NamedFeatureConfiguration;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.mapping.resource.NamedMappingConfiguration;
import com.zalberio.midev.repository.IXMLResource;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.ResourceSupportHelper;
import com.zalberio.midev.stubs.InMemoryRepository;
import com.zalberio.midev.style.ILineStyle;
import com.zalberio.midev.tile.resource.NamedMapTilingConfiguration;
import com.zalberio.midev.util.MapInfoRuntimeException;
import com.zalberio.midev.wfs.resource.NamedWFSConfiguration;
import com.zalberio.midev.wms.config.IWMSConfiguration;
import com.zalberio.midev.wms.config.WMSLayer;
import com.zalberio.midev.wms.resource.NamedWMSConfiguration;
import com.zalberio.midev.wmts.layer.IWMTSLayer;
import com.zalberio.midev.wmts.resource.NamedWMTSConfiguration;
import com.zalberio.midev.wmts.resource.NamedWMTSLayerReader;
import com.zalberio.midev.wmts.resource.NamedWMTSLayerWriter;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.read.XmlReaderException;
import com.zalberio.midev.xml.read.XmlReaderImpl;
import com.zalberio.midev.xml.write.XmlWriterImpl;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The contents are as the configuration writers write them, so that what a resource holds writes them again. */
class ServiceConfigurationsTest {

    /**
     * Attributes are written with single quotes, and every single quote, in body and kind alike,
     * becomes a double quote. A kind can therefore add attributes: "wmts/v1' xmlns:ns2='..."
     * closes the xmlns value and declares an ns2 prefix.
     */
    private static String config(String kind, String body) {
        return ("<Configuration xmlns='http://www.zalberio.com/midev/service/configuration/" + kind + "'>" + body + "</Configuration>")
                .replace('\'', '"');
    }

    // Remade from what it holds, the resource writes the same content; saved and loaded, it gives the text stored.
    private static void check(INamedResource<?> named, IXMLResource remade) throws Exception {
        // getType on the parsed remade content must give the resource's own type, so the remade
        // content is still recognised as the same kind.
        assertEquals(named.getContent(), remade.getContent());
        assertEquals(named.getType(), named.getType(parse(remade.getContent())));
        // Each call uses a fresh repository, closed at the end, and reads the stored resource back
        // at "/" plus its id.
        InMemoryRepository repository = new InMemoryRepository();
        javax.jcr.Session jcr = repository.login();
        Session session = new Session(jcr, "/");
        named.saveTo(jcr.getRootNode());
        jcr.save();
        assertEquals(named.getContent(), ((IXMLResource) session.getResource("/" + named.getId(), null)).getContent());
        jcr.logout();
        repository.close();
    }

    @Test
    void wfsConfiguration() throws Exception {
        // The id "a__b" gives the tenant "a/b": the double underscore reads as a path separator.
        NamedWFSConfiguration c = new NamedWFSConfiguration(config("wfs/v1", "<Name>n</Name><Title>t</Title><Abstract>a</Abstract>"
                + "<Keywords><Keyword>k</Keyword></Keywords><OnlineResource>http://h</OnlineResource><Fees>f</Fees><AccessConstraints>c"
                + "</AccessConstraints><MaximumFeatures>500</MaximumFeatures><ContactInformation><Person>p</Person></ContactInformation>"
                + "<Namespaces><Namespace identifier='i' uri='u' prefix='x'/></Namespaces>"), "a__b");
        // MaximumFeatures comes back as a Long (500L), and each namespace lookup returns an
        // Optional.
        assertEquals(List.of("n", "t", "a", List.of("k"), "http://h", "f", "c", 500L, "p", "x", "i", "u"), List.of(c.getName(),
                c.getTitle(), c.getAbstract(), c.getKeywordList(), c.getOnlineResource().toString(), c.getFees(), c.getAccessConstraints(),
                c.getMaximumFeatures(), c.getContactInformation().getPerson(), c.getNamespaceByIdentifier("i").get().getPrefix(),
                c.getNamespaceByUri("u").get().getIdentifier(), c.getNamespaceByPrefix("x").get().getUri()));
        // Looking up a namespace by a value of another attribute returns empty, so each lookup
        // matches only its own attribute.
        assertTrue(c.getNamespaceByIdentifier("u").isEmpty() && c.getNamespaceByUri("x").isEmpty()
                && c.getNamespaceByPrefix("i").isEmpty());
        assertEquals("a/b", c.getTenantID());
        // Only the ResourcePath texts are returned, in document order, and the input need not be a
        // whole configuration.
        assertEquals(List.of("/a", "/b"), c.parseReferences("<ResourcePath>/a</ResourcePath><x/><ResourcePath>/b</ResourcePath>"));
        check(c, new NamedWFSConfiguration(c, "c"));
    }

    @Test
    void wmsConfiguration() throws Exception {
        // A root layer "w" has two children, "r" and "v", each with a resource path. The style's
        // LineStyle is in a namespace of its own.
        String content = config("wms/v1", "<Title>t</Title><Abstract>a</Abstract><Keywords><Keyword>k</Keyword></Keywords><OnlineResource>"
                + "http://h</OnlineResource><ContactInformation><Email>e</Email></ContactInformation><Fees>f</Fees><AccessConstraints>"
                + "c</AccessConstraints><LogoURL>http://l</LogoURL><MIMETypes><MIMEType>image/png</MIMEType></MIMETypes>"
                + "<GetFeatureInfoDisabled>true</GetFeatureInfoDisabled><ReturnGetFeatureInfoGeometry>false</ReturnGetFeatureInfoGeometry>"
                + "<DefaultPixelSearchRadius>4</DefaultPixelSearchRadius><Layer><Name>w</Name><Layer><Name>r</Name><Title>R</Title>"
                + "<ResourcePath>/r</ResourcePath></Layer><Layer><Name>v</Name><ResourcePath>/v</ResourcePath>"
                + "</Layer></Layer><Style name='thin'><LineStyle color='#ff0000ff' xmlns='http://www.zalberio.com/mxp'/></Style>");
        NamedWMSConfiguration c = new NamedWMSConfiguration(content, "a__b");
        // The layer map's keys are expected in the order w, r, v, parent before children. "R" is
        // the title of the root's first child.
        assertEquals(List.of("t", "a", List.of("k"), "http://h", "e", "f", "c", "http://l", List.of("image/png"), true, false, 4,
                List.of("w", "r", "v"), "R"), List.of(c.getTitle(), c.getAbstract(), c.getKeywordList(),
                c.getOnlineResource().toString(), c.getContactInformation().getEmail(), c.getFees(), c.getAccessConstraints(),
                c.getLogoURLpath().toString(), List.copyOf(c.getSupportedMIMETypes()), c.isGetFeatureInfoDisabled(),
                c.returnGetFeatureInfoGeometry(), c.getDefaultPixelSearchRadius(), List.copyOf(c.getWMSLayers().keySet()),
                c.getRootLayer().getLayers().get(0).getTitle()));
        // getLayer returns a copy: neither the root layer nor its children are the instances held
        // by the configuration.
        WMSLayer copy = (WMSLayer) c.getLayer("w").get(0);
        assertNotSame(c.getRootLayer(), copy);
        assertNotSame(c.getWMSLayers().get("r"), copy.getLayers().get(0));
        assertEquals("/v", ((WMSLayer) c.getLayer("v").get(0)).getResourcePath());
        // An unknown layer name gives an empty list rather than an exception.
        assertTrue(c.getLayer("lakes").isEmpty());
        // The eight hex digits of the color attribute must equal the int that getRGB returns.
        assertEquals(0xff0000ff, ((ILineStyle) c.getStyle("thin")).getColor().getRGB());
        assertEquals(List.of("/r", "/v"), c.parseReferences(content));
        // Here the remade resource is built from the underlying IWMSConfiguration, not from the
        // named resource.
        check(c, new NamedWMSConfiguration((IWMSConfiguration) ResourceSupportHelper.getUnderlyingResource(c), "c"));
    }

    @Test
    void loadedConfigurationKeepsItsReferencesWhenSavedAgain() throws Exception {
        // Three leaf layers under one unnamed root, each with its own resource path.
        String layers = "<Layer><ResourcePath>/a</ResourcePath></Layer><Layer><ResourcePath>/b</ResourcePath></Layer>"
                + "<Layer><ResourcePath>/c</ResourcePath></Layer>";
        InMemoryRepository repository = new InMemoryRepository();
        javax.jcr.Session jcr = repository.login();
        Session session = new Session(jcr, "/");
        // After loading, the resource is saved again under "again". The mi:references property
        // there must still hold all three paths, so a loaded resource keeps the references of its
        // content.
        new NamedWMSConfiguration(config("wms/v1", "<Layer>" + layers + "</Layer>"), "w").saveTo(jcr.getRootNode());
        jcr.save();
        INamedResource<?> loaded = (INamedResource<?>) session.getResource("/w", null);
        loaded.saveTo(jcr.getRootNode().addNode("again"));
        jcr.save();
        assertEquals(3, jcr.getProperty("/again/w/jcr:content/mi:references").getValues().length);
        // Each holds itself until loaded, and equality does not call back into it.
        assertNotEquals(new NamedWMSConfiguration(), new NamedWMSConfiguration());
        jcr.logout();
        repository.close();
    }

    @Test
    void wmtsConfigurationWithTwoLayers() throws Exception {
        // "#" is a placeholder, replaced by 1 and 2 to give two layers that differ in tile path,
        // title and identifier.
        String layer = "<NamedWMTSLayer xmlns='http://www.zalberio.com/midev/service/wmts/resource/v1' xmlns:ows='"
                + "http://www.opengis.net/ows/1.1'><NamedTileRef resourceID='/t/#'/><ows:Title>T#</ows:Title><ows:Identifier>#"
                + "</ows:Identifier></NamedWMTSLayer>";
        NamedWMTSConfiguration c = new NamedWMTSConfiguration(config("wmts/v1' xmlns:ns2='http://www.opengis.net/ows/1.1",
                "<ServiceIdentification><ns2:Title>t</ns2:Title><ns2:Abstract>a</ns2:Abstract><ns2:Keywords><ns2:Keyword>k</ns2:Keyword>"
                + "</ns2:Keywords></ServiceIdentification><Service>"
                + layer.replace("#", "1") + layer.replace("#", "2") + "</Service><CacheSettings><Setting name='size' value='10'/>"
                + "<Setting name='format' value='png'/></CacheSettings>"), "w");
        List<IWMTSLayer> layers = c.getService().getLayers();
        // The cache settings come back as a name-to-value map, and both layers keep their order.
        assertEquals(List.of("t", "a", List.of("k"), Map.of("size", "10", "format", "png"), "/t/1", "T1", "1", "/t/2", "T2", "2"),
                List.of(c.getOgcType().getTitle(), c.getOgcType().getAbstract(), c.getOgcType().getKeywords(), c.getCacheSettings(),
                        layers.get(0).getNamedTilePath(), layers.get(0).getTitle(), layers.get(0).getIdentifier(),
                        layers.get(1).getNamedTilePath(), layers.get(1).getTitle(), layers.get(1).getIdentifier()));
        check(c, new NamedWMTSConfiguration(c, "c"));

        // Both layers are written with NamedWMTSLayerWriter inside a Layers wrapper in namespace
        // urn:l. The bytes are then read after that start element.
        XmlWriterImpl writer = new XmlWriterImpl();
        writer.writeStartElement("Layers", "urn:l");
        layers.forEach(l -> NamedWMTSLayerWriter.write(l, writer));
        writer.writeEndElement();
        IXmlReader reader = new XmlReaderImpl(new ByteArrayInputStream(writer.toString().getBytes(StandardCharsets.UTF_8)), false);
        reader.readStartElement("Layers", "urn:l");
        // Each read consumes exactly one layer, so two calls in a row return the layers in writing
        // order.
        assertEquals(List.of("1", "2"), List.of(NamedWMTSLayerReader.read(reader).getIdentifier(),
                NamedWMTSLayerReader.read(reader).getIdentifier()));
    }

    @Test
    void mapTilingMappingAndFeatureConfigurations() throws Exception {
        // The two SrsBounds elements read back as Envelopes in document order, and the expiration
        // reads as the int 6.
        NamedMapTilingConfiguration tiling = new NamedMapTilingConfiguration(config("maptiling/v1",
                "<CacheSettings location='/c' expiration='6'/><SrsBounds srsName='a' minX='-2.0' minY='-1.0' maxX='2.0' maxY='1.0'/>"
                + "<SrsBounds srsName='b' minX='0.0' minY='0.0' maxX='3.0' maxY='4.0'/>"), "t");
        assertEquals(List.of("/c", 6, List.of(new Envelope("a", -2, -1, 2, 1), new Envelope("b", 0, 0, 3, 4))), List.of(
                tiling.getCacheSettings().getLocation(), tiling.getCacheSettings().getExpiration(), tiling.getSrsBounds()));
        check(tiling, new NamedMapTilingConfiguration(tiling, "c"));

        NamedMappingConfiguration mapping = new NamedMappingConfiguration(config("mapping/v1",
                "<MapResolution>96</MapResolution><ImageCache enabled='true' location='/i'/>"), "m");
        assertEquals(List.of(96, true, "/i"), List.of(mapping.getMapResolution(), mapping.getImageCache().isEnabled(),
                mapping.getImageCache().getLocation()));
        check(mapping, new NamedMappingConfiguration(mapping, "c"));
        // An empty mapping body gives a null map resolution, not a default.
        assertNull(new NamedMappingConfiguration(config("mapping/v1", ""), "m").getMapResolution());

        NamedFeatureConfiguration feature = new NamedFeatureConfiguration(config("feature/v1", "<MaximumFeatures>9</MaximumFeatures>"),
                "f");
        assertEquals(9L, feature.getMaximumFeatures());
        check(feature, new NamedFeatureConfiguration(feature, "c"));
    }

    @Test
    void otherKindsAndMalformedContentAreRefused() throws Exception {
        // Each resource is given the content of the next kind, wrapping around through the modulo.
        // For example, feature at index 5 gets wfs at index 0. getType must return null, naming
        // the kind on failure.
        String[] kinds = {"wfs", "wms", "wmts", "maptiling", "mapping", "feature"};
        var resources = List.of(new NamedWFSConfiguration(), new NamedWMSConfiguration(), new NamedWMTSConfiguration(),
                new NamedMapTilingConfiguration(), new NamedMappingConfiguration(), new NamedFeatureConfiguration());
        for (int i = 0; i < kinds.length; i++) {
            assertNull(resources.get(i).getType(parse(config(kinds[(i + 1) % kinds.length] + "/v1", ""))), kinds[i]);
        }
        // Constructing with content of another kind throws MapInfoRuntimeException. Truncated XML
        // fails in the reader with XmlReaderException.
        assertThrows(MapInfoRuntimeException.class, () -> new NamedWFSConfiguration(config("wms/v1", ""), "w"));
        assertThrows(XmlReaderException.class, () -> new NamedMappingConfiguration("<Configuration", "m"));
    }
}
