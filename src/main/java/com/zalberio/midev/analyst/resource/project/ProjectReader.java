/*
 * Rebuilds a project from a Project element by reading its parts in one fixed order: an optional
 * thumbnail, the required settings, an optional list of business map groups, the required base map
 * list and optional annotations. Each helper starts with the reader on its element's start tag and
 * leaves it past that element, so the caller's next isStartElement test sees the following
 * sibling. Each element's attributes are read while the reader is still on its start tag. Optional
 * parts found absent come back as null. Required numbers and flags throw through orElseThrow when
 * their attribute is missing.
 */
package com.zalberio.midev.analyst.resource.project;

import com.zalberio.midev.analyst.resource.CommonReader;
import com.zalberio.midev.analyst.resource.project.layer.BusinessFeatureLayer;
import com.zalberio.midev.analyst.resource.project.layer.FMNInfo;
import com.zalberio.midev.analyst.resource.project.map.BaseMap;
import com.zalberio.midev.analyst.resource.project.map.FeatureLayerBusinessMap;
import com.zalberio.midev.analyst.resource.project.map.Group;
import com.zalberio.midev.analyst.resource.project.map.IBusinessMap;
import com.zalberio.midev.analyst.resource.project.map.MapProperties;
import com.zalberio.midev.mapping.labeling.IFeatureLabelSource;
import com.zalberio.midev.mapping.mws.LabelSourceReader;
import com.zalberio.midev.mapping.mws.MapReader;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.xml.mws.DataSourceDefinitionSet;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Project element that Project writes. It cannot be instantiated.
 */
public final class ProjectReader
{
   private static final String MXP = "http://www.zalberio.com/mxp";

   private ProjectReader()
   {
   }

   /**
    * Parts are looked for in one order only, so an optional part placed elsewhere is not found by
    * its isStartElement test.
    */
   public static IProject read(IXmlReader xmlReader)
   {
      xmlReader.readStartElement("Project", MXP);
      String thumbnail = null;
      // Thumbnail wraps a single Base64String child whose text becomes the thumbnail; with no
      // Thumbnail element the thumbnail stays null.
      if (xmlReader.isStartElement("Thumbnail", MXP)) {
         xmlReader.readStartElement("Thumbnail", MXP);
         thumbnail = xmlReader.readElementString("Base64String", MXP);
         xmlReader.readEndElement();
      }
      final ProjectSettings settings = readSettings(xmlReader);
      List<Group> groups = null;
      // Without a BusinessMapGroupList the project gets null groups, while a list present but
      // empty gives an empty list.
      if (xmlReader.isStartElement("BusinessMapGroupList", MXP)) {
         xmlReader.readStartElement("BusinessMapGroupList", MXP);
         groups = new ArrayList<>();
         while (xmlReader.isStartElement("Group", MXP)) {
            groups.add(readGroup(xmlReader));
         }
         xmlReader.readEndElement();
      }
      // BaseMapList is read without a test, unlike the group list; an empty one gives an empty
      // base map list.
      final List<BaseMap> baseMaps = new ArrayList<>();
      xmlReader.readStartElement("BaseMapList", MXP);
      while (xmlReader.isStartElement("BaseMap", MXP)) {
         baseMaps.add(readBaseMap(xmlReader));
      }
      xmlReader.readEndElement();
      final Project project = new Project(settings, baseMaps);
      project.setThumbnail(thumbnail);
      project.setBusinessMapGroups(groups);
      if (xmlReader.isStartElement("Annotations", MXP)) {
         // The text of the CDATA sections, joined again where "]]>" was split
         project.setAnnotations(xmlReader.readElementString("Annotations", MXP));
      }
      // Annotations, when present, are the last part read before the Project end tag.
      xmlReader.readEndElement();
      return project;
   }

   /**
    * Reads, in order: the profile reference, the optional data bind and named query lists, the map
    * view, and an optional brand.
    */
   private static ProjectSettings readSettings(IXmlReader xmlReader)
   {
      xmlReader.readStartElement("ProjectSettings", MXP);
      // readRef takes resourceID before entering the element, so the reader must already be on the
      // profile reference's start tag here.
      final String profileRef = readRef(xmlReader, "NamedFunctionalityProfileRef");
      final List<String> dataBinds = readRefList(xmlReader, "DataBindList", "NamedDataBindRef");
      final List<String> namedQueries = readRefList(xmlReader, "NamedQueryList", "NamedQueryRef");
      // The element name at hand is not checked here; only its srsName, x, y and zoom attributes
      // are read, and skip then passes the element.
      final MapView mapView = new MapView(xmlReader.getAttribute("srsName"), xmlReader.readDouble("x").orElseThrow(),
         xmlReader.readDouble("y").orElseThrow(), xmlReader.readDouble("zoom").orElseThrow());
      xmlReader.skip();
      final ProjectSettings settings = new ProjectSettings(profileRef, mapView);
      // A null from readRefList is passed on as is, so an absent list stays null in the settings.
      settings.setDataBinds(dataBinds);
      settings.setNamedQueries(namedQueries);
      if (xmlReader.isStartElement("Brand", MXP)) {
         settings.setBrand(xmlReader.readElementString("Brand", MXP));
      }
      xmlReader.readEndElement();
      return settings;
   }

   /**
    * Reads the resourceID of a reference element with no children and moves past it; the attribute
    * is taken first because readStartElement leaves the start tag.
    */
   private static String readRef(IXmlReader xmlReader, String element)
   {
      final String ref = xmlReader.getAttribute("resourceID");
      xmlReader.readStartElement(element, MXP);
      xmlReader.readEndElement();
      return ref;
   }

   /**
    * Null where the list is absent, as ProjectSettings leaves it unset.
    */
   private static List<String> readRefList(IXmlReader xmlReader, String list, String element)
   {
      if (!xmlReader.isStartElement(list, MXP)) {
         return null;
      }
      final List<String> refs = new ArrayList<>();
      xmlReader.readStartElement(list, MXP);
      while (xmlReader.isStartElement(element, MXP)) {
         refs.add(readRef(xmlReader, element));
      }
      xmlReader.readEndElement();
      return refs;
   }

   /**
    * Reads the group's name, then FeatureLayerBusinessMap children in order; the loop stops at the
    * first child of any other kind.
    */
   private static Group readGroup(IXmlReader xmlReader)
   {
      final String name = xmlReader.getAttribute("name");
      final List<IBusinessMap> businessMaps = new ArrayList<>();
      xmlReader.readStartElement("Group", MXP);
      while (xmlReader.isStartElement("FeatureLayerBusinessMap", MXP)) {
         businessMaps.add(readBusinessMap(xmlReader));
      }
      xmlReader.readEndElement();
      return new Group(name, businessMaps);
   }

   private static FeatureLayerBusinessMap readBusinessMap(IXmlReader xmlReader)
   {
      // The attributes are read while the reader is on the start tag
      final int searchWidth = xmlReader.readInt("searchWidth").orElseThrow();
      final String resourcePath = xmlReader.getAttribute("resourceID");
      final boolean queryEnabled = flag(xmlReader, "queryEnabled");
      final boolean csvExportEnabled = flag(xmlReader, "csvExportEnabled");
      final boolean mapInformationEnabled = flag(xmlReader, "mapInformationEnabled");
      final boolean caseSensitiveSearchEnabled = flag(xmlReader, "caseSensitiveSearchEnabled");
      final boolean labelVisibilityEnabled = flag(xmlReader, "labelVisibilityEnabled");
      // Entering the element puts the reader on its first child, which is taken as MapProperties:
      // its name and description are read and skip passes it.
      xmlReader.readStartElement("FeatureLayerBusinessMap", MXP);
      final MapProperties mapProperties = new MapProperties(xmlReader.getAttribute("name"), xmlReader.getAttribute("description"));
      xmlReader.skip();
      final FeatureLayerBusinessMap businessMap = new FeatureLayerBusinessMap(mapProperties, resourcePath, searchWidth,
         queryEnabled, csvExportEnabled, mapInformationEnabled, caseSensitiveSearchEnabled, labelVisibilityEnabled);
      if (xmlReader.isStartElement("Copyright", MXP)) {
         businessMap.setCopyright(xmlReader.readElementString("Copyright", MXP));
      }
      businessMap.setEnvelope(CommonReader.readEnvelope(xmlReader));
      businessMap.setFMNInfo(readFMNInfo(xmlReader));
      businessMap.setLabelSource(readLabelOptions(xmlReader));
      businessMap.setTableRef(CommonReader.readNamedTableRef(xmlReader));
      xmlReader.readEndElement();
      return businessMap;
   }

   /**
    * Reads the base map's name and its BusinessFeatureLayer children; a BaseMap with no such
    * children gives an empty layer list.
    */
   private static BaseMap readBaseMap(IXmlReader xmlReader)
   {
      final String name = xmlReader.getAttribute("name");
      final List<BusinessFeatureLayer> layers = new ArrayList<>();
      xmlReader.readStartElement("BaseMap", MXP);
      while (xmlReader.isStartElement("BusinessFeatureLayer", MXP)) {
         layers.add(readLayer(xmlReader));
      }
      xmlReader.readEndElement();
      return new BaseMap(name, layers);
   }

   private static BusinessFeatureLayer readLayer(IXmlReader xmlReader)
   {
      // All nine constructor arguments come from the BusinessFeatureLayer start tag before
      // readStartElement leaves it. A missing visible, searchWidth or flag attribute throws
      // through orElseThrow.
      final BusinessFeatureLayer layer = new BusinessFeatureLayer(xmlReader.getAttribute("name"), flag(xmlReader, "visible"),
         xmlReader.readInt("searchWidth").orElseThrow(), xmlReader.getAttribute("resourceID"), flag(xmlReader, "queryEnabled"),
         flag(xmlReader, "csvExportEnabled"), flag(xmlReader, "mapInformationEnabled"), flag(xmlReader, "caseSensitiveSearchEnabled"),
         flag(xmlReader, "labelVisibilityEnabled"));
      xmlReader.readStartElement("BusinessFeatureLayer", MXP);
      layer.setEnvelope(CommonReader.readEnvelope(xmlReader));
      layer.setFMNInfo(readFMNInfo(xmlReader));
      layer.setLabelSource(readLabelOptions(xmlReader));
      layer.setTableRef(CommonReader.readNamedTableRef(xmlReader));
      xmlReader.readEndElement();
      return layer;
   }

   /**
    * Reads a required boolean attribute; an absent one makes orElseThrow throw.
    */
   private static boolean flag(IXmlReader xmlReader, String name)
   {
      return xmlReader.readBoolean(name).orElseThrow();
   }

   private static FMNInfo readFMNInfo(IXmlReader xmlReader)
   {
      if (!xmlReader.isStartElement("FMNInfo", MXP)) {
         return null;
      }
      // Both enabled and maxResults are required on FMNInfo; skip then passes the element.
      final FMNInfo fmnInfo = new FMNInfo(xmlReader.readBoolean("enabled").orElseThrow(), xmlReader.readInt("maxResults").orElseThrow());
      xmlReader.skip();
      return fmnInfo;
   }

   /**
    * Reads the label source in a LabelOptions element, its table opened by a new table depot.
    */
   private static IFeatureLabelSource readLabelOptions(IXmlReader xmlReader)
   {
      if (!xmlReader.isStartElement("LabelOptions", MXP)) {
         return null;
      }
      xmlReader.readStartElement("LabelOptions", MXP);
      // Each LabelOptions element gets its own new TableDepot. The data source definitions read
      // first are handed to the LabelSourceReader, which parses the label source that follows
      // them.
      final DataSourceDefinitionSet dataSourceDefinitionSet = MapReader.parseDataSourceDefinitionSet(xmlReader, new TableDepot(), null);
      final IFeatureLabelSource labelSource = new LabelSourceReader(dataSourceDefinitionSet).parseLabelSource(xmlReader);
      xmlReader.readEndElement();
      return labelSource;
   }
}
