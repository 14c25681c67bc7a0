/*
 * Tests for NamedProject that write a project to XML content, read it back and compare. project()
 * builds a Project with every optional part set, so the round trip covers each value the writer
 * emits. Other tests check that a non-Project IProject is written from its getters, that
 * parseReferences leaves out the parent project reference, and that a project saved into an
 * in-memory JCR repository loads back through Session. The last test checks that unset optional
 * parts read back as null and that annotations holding a CDATA terminator are split across
 * sections.
 */
package com.zalberio.midev.analyst.resource.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalberio.midev.analyst.resource.project.layer.BusinessFeatureLayer;
import com.zalberio.midev.analyst.resource.project.layer.FMNInfo;
import com.zalberio.midev.analyst.resource.project.map.BaseMap;
import com.zalberio.midev.analyst.resource.project.map.FeatureLayerBusinessMap;
import com.zalberio.midev.analyst.resource.project.map.Group;
import com.zalberio.midev.analyst.resource.project.map.MapProperties;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.mapping.labeling.FeatureLabelSource;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.stubs.InMemoryRepository;
import com.zalberio.midev.tabledepot.TableDepot;

import java.util.List;

import org.junit.jupiter.api.Test;

class NamedProjectTest {

    /**
     * Shared by the business map and the layer, so read-back equality checks both envelopes
     * against the same values.
     */
    private static final Envelope ENVELOPE = new Envelope("EPSG:4326", -1, -2, 3, 4);

    /**
     * Returns a fresh instance on each call, so the setters in project() never reach the settings
     * of another test, and two calls give equal but distinct objects.
     */
    private static ProjectSettings settings() {
        return new ProjectSettings("/profiles/default", new MapView("EPSG:3857", 10, 20, 5));
    }

    /**
     * The annotations hold a CDATA terminator and markup characters, so reading them back
     * unchanged shows they were escaped. The thumbnail is compared as an opaque string.
     */
    private static Project project() {
        ProjectSettings settings = settings();
        settings.setDataBinds(List.of("/binds/a", "/binds/b"));
        settings.setNamedQueries(List.of("/queries/q"));
        settings.setBrand("blue");
        FeatureLayerBusinessMap businessMap = new FeatureLayerBusinessMap(new MapProperties("Sales", "By region"), "/maps/sales", 7,
                true, false, true, false, true);
        businessMap.setFMNInfo(new FMNInfo(true, 9));
        businessMap.setLabelSource(new FeatureLabelSource("Shops", new TableDepot().getTable("/tables/shops")));
        businessMap.setTableRef("/tables/shops");
        businessMap.setCopyright("(c) Sales");
        businessMap.setEnvelope(ENVELOPE);
        BusinessFeatureLayer layer = new BusinessFeatureLayer("Roads", true, 3, "/layers/roads", false, true, false, true, false);
        layer.setEnvelope(ENVELOPE);
        layer.setFMNInfo(new FMNInfo(false, 2));
        layer.setLabelSource(new FeatureLabelSource("Roads", new TableDepot().getTable("/tables/roads")));
        layer.setTableRef("/tables/roads");
        Project project = new Project(settings, List.of(new BaseMap("Streets", List.of(layer))));
        project.setBusinessMapGroups(List.of(new Group("Business", List.of(businessMap))));
        project.setThumbnail("aGVsbG8=");
        project.setAnnotations("a]]>b <c>");
        return project;
    }

    /**
     * Any IProject that is not a Project.
     */
    private static IProject other(ProjectSettings settings, List<BaseMap> baseMaps) {
        // Only the settings and base maps come from the arguments. Thumbnail, groups and
        // annotations are null, and the setters drop their input.
        return new IProject() {
            public String getThumbnail() { return null; }
            public ProjectSettings getProjectSettings() { return settings; }
            public List<Group> getBusinessMapGroups() { return null; }
            public List<BaseMap> getBaseMaps() { return baseMaps; }
            public void setThumbnail(String thumbnail) { }
            public String getAnnotations() { return null; }
            public void setAnnotations(String annotations) { }
        };
    }

    @Test
    void contentReadsBackEveryValue() {
        // Content is read into a second NamedProject, and the resource it holds is written again.
        // Equal content means the reader kept everything the writer produced.
        String content = new NamedProject(project(), "p").getContent();
        NamedProject read = new NamedProject(content, "p");

        assertEquals(content, new NamedProject(read.getResource(), "p").getContent());
        assertEquals("a]]>b <c>", read.getAnnotations());
        assertEquals("aGVsbG8=", read.getThumbnail());
        assertEquals(List.of("/binds/a", "/binds/b"), read.getProjectSettings().getDataBinds());
        assertEquals(5.0, read.getProjectSettings().getMapView().getZoom());
        FeatureLayerBusinessMap businessMap = (FeatureLayerBusinessMap) read.getBusinessMapGroups().get(0).getBusinessMaps().get(0);
        assertEquals("By region", businessMap.getMapProperties().getDescription());
        assertEquals(ENVELOPE, businessMap.getEnvelope());
        assertEquals("/tables/shops", businessMap.getLabelSource().getTable().getNamedTablePath());
        BusinessFeatureLayer layer = read.getBaseMaps().get(0).getLayers().get(0);
        assertEquals(ENVELOPE, layer.getEnvelope());
        assertTrue(layer.isCSVExportEnabled());
        assertEquals("Roads", layer.getLabelSource().getName());
    }

    @Test
    void anotherProjectIsWrittenAsAProject() {
        List<BaseMap> baseMaps = List.of(new BaseMap("Streets", List.of()));
        Project project = new Project(settings(), baseMaps);

        // A non-Project with the same settings and base maps must give the same content as a real
        // Project. Null settings end in a NullPointerException, and an empty base-map list in an
        // IllegalArgumentException, both raised by getContent.
        assertEquals(new NamedProject(project, "p").getContent(), new NamedProject(other(settings(), baseMaps), "p").getContent());
        assertThrows(NullPointerException.class, () -> new NamedProject(other(null, baseMaps), "p").getContent());
        assertThrows(IllegalArgumentException.class, () -> new NamedProject(other(settings(), List.of()), "p").getContent());
    }

    @Test
    void referencesLeaveOutTheParentProject() {
        // Puts a parent reference right before the Thumbnail element. This depends on project()
        // having set a thumbnail, or the replace finds nothing.
        String content = new NamedProject(project(), "p").getContent().replace("<Thumbnail>",
                "<ParentMapProjectRef resourceID=\"/projects/parent\"/><Thumbnail>");

        // parseReferences works on the string it is given, so an empty NamedProject is enough to
        // call it.
        List<String> references = new NamedProject().parseReferences(content);
        // containsAll checks neither order nor extra entries.
        assertTrue(references.containsAll(List.of("/profiles/default", "/binds/b", "/queries/q", "/maps/sales", "/tables/shops", "/layers/roads")));
        assertTrue(content.contains("/projects/parent"));
        // The parent path is present in the content but must not appear among the references.
        assertTrue(!references.contains("/projects/parent"));
    }

    @Test
    void storedProjectLoadsBack() throws Exception {
        try (InMemoryRepository repository = new InMemoryRepository()) {
            javax.jcr.Session jcr = repository.login();
            Session session = new Session(jcr, "/");
            NamedProject project = new NamedProject(project(), "p");
            // The resource goes under the root with id "p", so it is looked up at "/p". jcr.save
            // must come first so the session can see it.
            project.saveTo(jcr.getRootNode());
            jcr.save();

            NamedProject loaded = (NamedProject) session.getResource("/p", null);
            assertEquals(project.getContent(), loaded.getContent());
            assertEquals("blue", loaded.getProjectSettings().getBrand());
            // The copy must match the loaded resource on id, path, content and last-modified time.
            NamedProject copy = loaded.getCopy();
            assertEquals(List.of(loaded.getId(), loaded.getPath(), loaded.getContent(), loaded.getLastModified()),
                    List.of(copy.getId(), copy.getPath(), copy.getContent(), copy.getLastModified()));
            jcr.logout();
        }
    }

    @Test
    void optionalPartsAreLeftOutAndAnnotationsSplitTheirCdata() {
        // The layer is built without envelope, FMN info, label source or table reference, so each
        // one must come back as null.
        BaseMap baseMap = new BaseMap("Streets", List.of(new BusinessFeatureLayer("Roads", true, 3, "/layers/roads", false, true, false, true, false)));
        Project project = new Project(settings(), List.of(baseMap));
        NamedProject read = new NamedProject(new NamedProject(project, "p").getContent(), "p");

        assertNull(read.getThumbnail());
        assertNull(read.getBusinessMapGroups());
        assertNull(read.getAnnotations());
        assertNull(read.getProjectSettings().getDataBinds());
        assertNull(read.getProjectSettings().getBrand());
        BusinessFeatureLayer layer = read.getBaseMaps().get(0).getLayers().get(0);
        assertNull(layer.getEnvelope());
        assertNull(layer.getFMNInfo());
        assertNull(layer.getLabelSource());
        assertNull(layer.getTableRef());

        // Worked example: "x]]>y" is written as one section holding "x]]", closed by "]]>", then a
        // second section holding ">y". No section ever contains the terminator.
        project.setAnnotations("x]]>y");
        assertTrue(new NamedProject(project, "p").getContent().contains("<![CDATA[x]]]]><![CDATA[>y]]>"));
    }
}
