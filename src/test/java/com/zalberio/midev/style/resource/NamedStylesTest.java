/*
 * Tests the five named style wrappers, which hold one style kind inside a NamedStyle element.
 * Built from content, they expose the inner style's values through getters and setters and report
 * their type only for their own kind. They also save into an in-memory JCR repository, load back
 * through Session and detect updates. Built from style objects, only the point wrapper writes
 * content; the other four refuse write, saveTo and updateTo. The line and point wrappers also act
 * as lists of renditions and symbols on the held style.
 */
package com.zalberio.midev.style.resource;

import static com.zalberio.midev.style.StyleReaderWriterTest.AREA;
import static com.zalberio.midev.style.StyleReaderWriterTest.LINE;
import static com.zalberio.midev.style.StyleReaderWriterTest.POINT;
import static com.zalberio.midev.style.StyleReaderWriterTest.RASTER;
import static com.zalberio.midev.style.StyleReaderWriterTest.TEXT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.midev.metadata.resource.NamedResourceMetadataTest;
import com.zalberio.midev.repository.JCRUtilities;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.stubs.InMemoryRepository;
import com.zalberio.midev.style.AreaStyle;
import com.zalberio.midev.style.BoxBackground;
import com.zalberio.midev.style.ILineStyle.DrawMode;
import com.zalberio.midev.style.IStyle;
import com.zalberio.midev.style.LineRendition;
import com.zalberio.midev.style.LineStyle;
import com.zalberio.midev.style.PointStyle;
import com.zalberio.midev.style.RasterStyle;
import com.zalberio.midev.style.Symbol;
import com.zalberio.midev.style.TextStyle;
import com.zalberio.midev.unit.Angle;
import com.zalberio.midev.unit.PaperLength;
import com.zalberio.midev.xml.read.XmlReaderException;
import com.zalberio.midev.xml.write.XmlWriterImpl;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NamedStylesTest {

    /**
     * Wraps a sample from StyleReaderWriterTest in a NamedStyle root element carrying a version
     * attribute.
     */
    private static String named(String style) {
        return "<NamedStyle xmlns=\"http://www.zalberio.com/mxp\" version=\"MXP_NamedResource_1_5\">" + style + "</NamedStyle>";
    }

    /**
     * Returns new instances on each call, so the stored-styles test saves one set and compares it
     * against a second, separately built set.
     */
    private static List<INamedResource<?>> fromContent() {
        return List.of(new NamedAreaStyle(named(AREA), "area"), new NamedLineStyle(named(LINE), "line"),
                new NamedPointStyle(named(POINT), "point"), new NamedRasterStyle(named(RASTER), "raster"), new NamedTextStyle(named(TEXT), "text"));
    }

    @Test
    void contentValuesShowThroughGettersAndSetters() throws Exception {
        // Values come from the AREA sample: the border pattern "2" gives 2 and the interior
        // "#ff00ff00" gives Color.GREEN. Setting the border to null clears it.
        NamedAreaStyle area = new NamedAreaStyle(named(AREA), "area");
        assertEquals(Integer.valueOf(2), area.getBorder().getPattern());
        assertEquals(Color.GREEN, area.getInterior().getColor());
        area.setBorder(null);
        assertNull(area.getBorder());

        NamedLineStyle line = new NamedLineStyle(named(LINE), "line");
        // "1.5 pt" splits into the value 1.5 and the unit "pt"; the first rendition's "3.0 mm"
        // gives the unit "mm".
        assertEquals(1.5, line.getWidth().getValue());
        assertEquals("pt", line.getWidth().getUnit());
        assertEquals(Color.BLUE, line.getColor());
        assertEquals(DrawMode.INTERLEAVED, line.getDrawMode());
        assertEquals("mm", line.get(0).getWidth().getUnit());
        line.setPattern(7);
        assertEquals(Integer.valueOf(7), line.getPattern());

        NamedPointStyle point = new NamedPointStyle(named(POINT), "point");
        assertEquals(2.0, point.getYOffset());
        // The rotation "45.0" reads as 45 degrees and the symbol's code "35" as 35.
        assertEquals(45.0, point.getRotation().getDegrees());
        assertEquals(Color.YELLOW, point.getBackground().getColor());
        assertEquals(35, point.get(0).getCode());
        point.setXOffset(9.0);
        assertEquals(9.0, point.getXOffset());

        NamedRasterStyle raster = new NamedRasterStyle(named(RASTER), "raster");
        assertEquals(0.5, raster.getOpacity());
        assertEquals(20.0, raster.getContrast());
        // grayscale="true" and transparentColorEnabled="false" map onto the two boolean getters.
        assertTrue(raster.getRenderGrayscale());
        assertFalse(raster.isTransparentColorEnabled());
        raster.setBrightness(3);
        assertEquals(3, raster.getBrightness());

        NamedTextStyle text = new NamedTextStyle(named(TEXT), "text");
        assertEquals("Arial", text.getFont().getName());
        assertEquals(Color.WHITE, text.getBackground().getColor());
        text.setFont(null);
        assertNull(text.getFont());

        // Checks five wrappers against five contents. getType on a parsed document returns the
        // wrapper's own type only where i equals j, and null in the other twenty cases.
        List<String> contents = List.of(AREA, LINE, POINT, RASTER, TEXT);
        List<INamedResource<?>> styles = fromContent();
        for (int i = 0; i < styles.size(); i++) {
            for (int j = 0; j < contents.size(); j++) {
                String type = styles.get(i).getType(NamedResourceMetadataTest.parse(named(contents.get(j))));
                assertEquals(i == j ? styles.get(i).getType() : null, type);
            }
        }
    }

    @Test
    void pointStyleIsWrittenAndTheOthersRefuse() {
        PointStyle style = new PointStyle();
        style.setRotation(new Angle(30));
        style.setBackground(new BoxBackground(Color.RED));
        style.add(new Symbol("Symbols", 40, new PaperLength(8, "pt"), Color.BLACK));
        // Built from a PointStyle object, written to content and read back by a second wrapper;
        // the x offset that was never set comes back null.
        NamedPointStyle read = new NamedPointStyle(new NamedPointStyle(style, "p").getContent(), "p");
        assertEquals(30.0, read.getRotation().getDegrees());
        assertEquals(Color.RED, read.getBackground().getColor());
        assertEquals(40, read.get(0).getCode());
        assertNull(read.getXOffset());

        // The other kinds, built from objects, throw UnsupportedOperationException for write,
        // saveTo and updateTo, even with null arguments. The same classes built from content save
        // normally in the stored-styles test.
        for (INamedResource<?> refusing : List.of(new NamedAreaStyle(new AreaStyle(), "a"), new NamedLineStyle(new LineStyle(), "l"),
                new NamedRasterStyle(new RasterStyle(), "r"), new NamedTextStyle(new TextStyle(), "t"))) {
            assertThrows(UnsupportedOperationException.class, () -> ((INamedResource) refusing).write(null, new XmlWriterImpl()));
            assertThrows(UnsupportedOperationException.class, () -> refusing.saveTo(null));
            assertThrows(UnsupportedOperationException.class, () -> refusing.updateTo(null));
        }
    }

    @Test
    void rasterStyleRefusesAnotherKind() {
        // A raster wrapper given a line style's content fails while reading, with
        // XmlReaderException.
        assertThrows(XmlReaderException.class, () -> new NamedRasterStyle(named(LINE), "raster"));
    }

    @Test
    void storedStylesLoadBackAndSeeUpdates() throws Exception {
        // Try-with-resources closes the repository even when an assertion fails.
        try (InMemoryRepository repository = new InMemoryRepository()) {
            javax.jcr.Session jcr = repository.login();
            Session session = new Session(jcr, "/");
            for (INamedResource<?> style : fromContent()) {
                style.saveTo(jcr.getRootNode());
            }
            jcr.save();
            for (INamedResource<?> style : fromContent()) {
                // Loads each style by "/" plus its id, since each was saved directly under the
                // root; the class and the content must match.
                INamedResource<?> loaded = (INamedResource<?>) session.getResource("/" + style.getId(), null);
                assertEquals(style.getClass(), loaded.getClass());
                assertEquals(style.getContent(), loaded.getContent());
                assertFalse(loaded.isModified(session));
                // Both the wrapper's isModified and JCRUtilities.isModified on it as an IStyle
                // start false.
                assertFalse(JCRUtilities.isModified(session, (IStyle) loaded));

                ((INamedResource<?>) style.newInstance(style.getContent(), style.getId())).updateTo(jcr.getNode(loaded.getPath()));
                jcr.save();
                // The new instance carries identical content, yet both checks turn true after the
                // save, so an update is detected without any change of values.
                assertTrue(loaded.isModified(session));
                assertTrue(JCRUtilities.isModified(session, (IStyle) loaded));
            }
            // A fresh load of the rewritten line style still reads its width as 1.5.
            assertEquals(1.5, ((NamedLineStyle) session.getResource("/line", null)).getWidth().getValue());
            // A plain PointStyle that never came from the repository is reported unmodified.
            assertFalse(JCRUtilities.isModified(session, new PointStyle()));
            jcr.logout();
        }
    }

    @Test
    void renditionAndSymbolListsActOnTheHeldStyle() {
        // Trace from the LINE sample's single rendition of pattern 1: add(0) gives [5, 1], add
        // gives [5, 1, 6], set(1) gives [5, 7, 6], and remove(0) returns the first and leaves [7,
        // 6].
        NamedLineStyle line = new NamedLineStyle(named(LINE), "line");
        LineRendition first = new LineRendition(5, null, null);
        line.add(0, first);
        line.add(new LineRendition(6, null, null));
        line.set(1, new LineRendition(7, null, null));
        assertEquals(3, line.size());
        assertEquals(first, line.remove(0));
        List<Integer> patterns = new ArrayList<>();
        line.forEach(r -> patterns.add(r.getPattern()));
        assertEquals(List.of(7, 6), patterns);
        // getResource shows the same two renditions, so the list calls change the held style.
        assertEquals(2, line.getResource().size());
        line.clear();
        assertTrue(line.getResource().isEmpty());

        NamedPointStyle point = new NamedPointStyle(named(POINT), "point");
        // The POINT sample holds symbol 35; inserting at 0 gives [1, 35].
        point.add(0, new Symbol("S", 1, null, null));
        assertEquals(1, point.get(0).getCode());
        assertEquals(2, point.size());
        point.clear();
        assertTrue(point.isEmpty());

        // Each content-built wrapper equals its copy.
        for (INamedResource<?> style : fromContent()) {
            assertEquals(style, style.getCopy());
        }
    }
}
