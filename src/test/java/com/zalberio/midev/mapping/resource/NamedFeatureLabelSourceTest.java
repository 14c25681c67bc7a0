/*
 * Tests NamedFeatureLabelSource, which wraps a FeatureLabelSource as a named resource. named()
 * builds a source on a table with the given modifiers, and full() adds a range theme, an
 * individual value theme and a style override. The tests write the content and read it back, save
 * and load it through an in-memory JCR repository, and check isModified against table state and
 * against changes to a stored NamedTextStyle. The last test expects unsupported modifiers and
 * range bin styles to be refused.
 */
package com.zalberio.midev.mapping.resource;

import static com.zalberio.midev.style.StyleReaderWriterTest.TEXT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.data.range.RangeBin;
import com.zalberio.midev.mapping.labeling.FeatureLabelSource;
import com.zalberio.midev.mapping.labeling.IFeatureLabelModifier;
import com.zalberio.midev.mapping.labeling.IFeatureLabelSource;
import com.zalberio.midev.mapping.labeling.TextLabelProperties;
import com.zalberio.midev.mapping.labeling.thematics.IndividualValueLabelTheme;
import com.zalberio.midev.mapping.labeling.thematics.LabelStyleOverride;
import com.zalberio.midev.mapping.labeling.thematics.RangeLabelTheme;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.ResourceSupportHelper;
import com.zalberio.midev.stubs.DataEngineTable;
import com.zalberio.midev.stubs.InMemoryRepository;
import com.zalberio.midev.style.ITextStyle;
import com.zalberio.midev.style.TextStyle;
import com.zalberio.midev.style.resource.NamedTextStyle;
import com.zalberio.midev.tabledepot.TableDepot;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class NamedFeatureLabelSourceTest {

    private static final String TABLE = "/tables/Cities";
    /**
     * Wraps the shared TEXT style from StyleReaderWriterTest in a NamedStyle element, so a
     * NamedTextStyle can be built from it and stored.
     */
    private static final String STYLE = "<NamedStyle xmlns=\"http://www.zalberio.com/mxp\" version=\"MXP_NamedResource_1_5\">" + TEXT + "</NamedStyle>";

    private static NamedFeatureLabelSource named(ITable table, IFeatureLabelModifier... modifiers) {
        return named(table, null, modifiers);
    }

    /**
     * The source is renderable only when no base style is given, and its base properties are then
     * null. full() passes a style, which is why the read-back source is not renderable.
     */
    private static NamedFeatureLabelSource named(ITable table, ITextStyle base, IFeatureLabelModifier... modifiers) {
        FeatureLabelSource source = new FeatureLabelSource("Cities", table);
        source.setRenderable(base == null);
        source.setBaseProperties(base == null ? null : new TextLabelProperties(base));
        // Modifiers keep the order given, and the tests read them back by index.
        source.getFeatureLabelModifierList().addAll(List.of(modifiers));
        return new NamedFeatureLabelSource(source, "cities");
    }

    /**
     * The first range bin holds TextLabelProperties and the second holds the style itself, so both
     * bin forms are written. The value theme has one "FR" bin plus an all-others entry. The
     * modifiers are ordered range, values, override.
     */
    private static NamedFeatureLabelSource full(ITable table, ITextStyle style) {
        RangeLabelTheme range = new RangeLabelTheme("Pop");
        range.getRangeLabelBinList().addAll(List.of(new RangeBin(0, 10, new TextLabelProperties(style)), new RangeBin(10, 20, style)));
        IndividualValueLabelTheme values = new IndividualValueLabelTheme("Country");
        values.getValueBinMap().put("FR", new TextLabelProperties(style));
        values.setAllOthersLabelProperties(new TextLabelProperties(new TextStyle()));
        return named(table, style, range, values, new LabelStyleOverride(new TextLabelProperties(style)));
    }

    @Test
    void contentHoldsTheLabelSourceAndReadsBack() throws Exception {
        String content = full(new TableDepot().getTable(TABLE), new NamedTextStyle(STYLE, "text")).getContent();
        NamedFeatureLabelSource read = new NamedFeatureLabelSource(content, "cities");
        assertEquals("Cities", read.getName());
        assertFalse(read.isRenderable());
        assertEquals(TABLE, read.getTable().getNamedTablePath());
        assertEquals("Arial", ((TextLabelProperties) read.getBaseProperties()).getStyle().getFont().getName());
        RangeLabelTheme range = (RangeLabelTheme) read.getFeatureLabelModifierList().get(0);
        assertEquals(20.0, range.getRangeLabelBinList().get(1).getUpper());
        // A range bin built from a bare style must still read back with an ITextStyle.
        assertInstanceOf(ITextStyle.class, range.getRangeLabelBinList().get(1).getStyle());
        IndividualValueLabelTheme values = (IndividualValueLabelTheme) read.getFeatureLabelModifierList().get(1);
        assertEquals("Country", values.getExpression());
        assertEquals(List.of("FR"), List.copyOf(values.getValueBinMap().keySet()));
        assertInstanceOf(LabelStyleOverride.class, read.getFeatureLabelModifierList().get(2));
        // Writing the underlying label source again gives identical content, so nothing was lost
        // on reading.
        IFeatureLabelSource underlying = (IFeatureLabelSource) ResourceSupportHelper.getUnderlyingResource(read);
        assertEquals(content, new NamedFeatureLabelSource(underlying, "cities").getContent());
        // Only the table path is expected as a reference.
        assertEquals(List.of(TABLE), read.parseReferences(content));
    }

    @Test
    void savedAndLoadedThroughTheRepository() throws Exception {
        try (InMemoryRepository repository = new InMemoryRepository()) {
            javax.jcr.Session jcr = repository.login();
            Session session = new Session(jcr, "/");
            TableDepot depot = new TableDepot();
            full(depot.getTable(TABLE), new TextStyle()).saveTo(jcr.getRootNode());
            jcr.save();
            // Loading with the same depot must give the very table instance the depot holds for
            // that path.
            NamedFeatureLabelSource loaded = (NamedFeatureLabelSource) session.getResource("/cities", depot);
            assertSame(depot.getTable(TABLE), loaded.getTable());
            assertEquals(3, loaded.getFeatureLabelModifierList().size());
            NamedFeatureLabelSource copy = loaded.getCopy();
            assertEquals(List.of(loaded.getId(), loaded.getPath(), loaded.getContent(), loaded.getLastModified()),
                    List.of(copy.getId(), copy.getPath(), copy.getContent(), copy.getLastModified()));
            // A freshly loaded source is unmodified. Updating its stored node, even with identical
            // content, makes isModified true once saved.
            assertFalse(loaded.isModified(session));

            new NamedFeatureLabelSource(loaded.getContent(), "cities").updateTo(jcr.getNode("/cities"));
            jcr.save();
            assertTrue(loaded.isModified(session));
            jcr.logout();
        }
    }

    @Test
    void modifiedWhenItsTableIsClosedOrModified() {
        TableDepot depot = new TableDepot();
        // One table is closed and the other marked modified, and each change alone makes its
        // source report modified. A null session suffices here because no named style is involved.
        DataEngineTable closed = (DataEngineTable) depot.getTable("/a");
        DataEngineTable modified = (DataEngineTable) depot.getTable("/b");
        NamedFeatureLabelSource onClosed = named(closed);
        NamedFeatureLabelSource onModified = named(modified);
        assertFalse(onClosed.isModified(null));
        closed.close();
        modified.setModified();
        assertTrue(onClosed.isModified(null));
        assertTrue(onModified.isModified(null));
        // After closing, the depot hands out a new table for "/a", while the modified "/b" stays
        // the same instance.
        assertNotSame(closed, depot.getTable("/a"));
        assertSame(modified, depot.getTable("/b"));
    }

    @Test
    void modifiedWhenANamedTextStyleOfAThemeOrTheOverrideChanged() throws Exception {
        try (InMemoryRepository repository = new InMemoryRepository()) {
            javax.jcr.Session jcr = repository.login();
            Session session = new Session(jcr, "/");
            NamedTextStyle style = new NamedTextStyle(STYLE, "text");
            style.saveTo(jcr.getRootNode());
            jcr.save();
            // Five sources each refer to the stored style from a different place: a range bin
            // through properties, a range bin directly, a value bin, the all-others entry, and the
            // override. Each one must see the change.
            TextLabelProperties properties = new TextLabelProperties(style);
            RangeLabelTheme range = new RangeLabelTheme("Pop");
            range.getRangeLabelBinList().add(new RangeBin(0, 1, properties));
            RangeLabelTheme rangeStyle = new RangeLabelTheme("Pop");
            rangeStyle.getRangeLabelBinList().add(new RangeBin(0, 1, style));
            IndividualValueLabelTheme values = new IndividualValueLabelTheme("Country");
            values.getValueBinMap().put("FR", properties);
            IndividualValueLabelTheme allOthers = new IndividualValueLabelTheme("Country");
            allOthers.setAllOthersLabelProperties(properties);
            ITable table = new TableDepot().getTable(TABLE);
            List<NamedFeatureLabelSource> sources = Stream.of(range, rangeStyle, values, allOthers, new LabelStyleOverride(properties))
                    .map(modifier -> named(table, modifier)).toList();
            for (NamedFeatureLabelSource source : sources) {
                assertFalse(source.isModified(session));
            }

            // Rewriting the stored style node with the same content counts as a change for every
            // source.
            new NamedTextStyle(STYLE, "text").updateTo(jcr.getNode("/text"));
            jcr.save();
            for (NamedFeatureLabelSource source : sources) {
                assertTrue(source.isModified(session));
            }
            jcr.logout();
        }
    }

    @Test
    void refusesOtherModifiersAndOtherRangeBinStyles() {
        RangeLabelTheme range = new RangeLabelTheme("Pop");
        // A range bin whose style is a plain string, and a modifier of an unknown type, are both
        // accepted when built. Only isModified refuses them, with UnsupportedOperationException.
        range.getRangeLabelBinList().add(new RangeBin(0, 1, "red"));
        ITable table = new TableDepot().getTable(TABLE);
        for (IFeatureLabelModifier modifier : List.of(range, new IFeatureLabelModifier() { })) {
            assertThrows(UnsupportedOperationException.class, () -> named(table, modifier).isModified(null));
        }
    }
}
