/*
 * Stores a map project in memory and writes it as an mxp Project element. The settings are
 * required and at least one base map is required; the thumbnail, business map groups and
 * annotations are optional and are written only when present. The static write method lets any
 * IProject be serialized by first wrapping its values in a Project, so it gets the same checks and
 * element layout.
 */
package com.zalberio.midev.analyst.resource.project;

import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.analyst.resource.project.map.BaseMap;
import com.zalberio.midev.analyst.resource.project.map.Group;
import com.zalberio.midev.util.ArgumentValidator;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

public final class Project implements IProject, IWritable
{
   private String m_thumbnail;
   private String m_annotations;
   private final ProjectSettings m_projectSettings;
   private List<Group> m_businessMaps;
   private final List<BaseMap> m_baseMaps;

   public Project(ProjectSettings projectSettings, List<BaseMap> baseMaps)
   {
      this(projectSettings, baseMaps, null, null, null);
   }

   /**
    * Takes the other project's lists and values as returned by its getters, without copying the
    * list contents.
    */
   private Project(final IProject project)
   {
      this(project.getProjectSettings(), project.getBaseMaps(), project.getThumbnail(), project.getBusinessMapGroups(), project.getAnnotations());
   }

   private Project(ProjectSettings projectSettings, List<BaseMap> baseMaps, String thumbnail, List<Group> businessMaps, String annotations)
   {
      // Both checks run for every construction path, including the wrapper used by the static
      // write, so an invalid IProject fails here before any XML is produced.
      m_projectSettings = Objects.requireNonNull(projectSettings, "projectSettings can not be null");
      ArgumentValidator.assertNotEmpty("baseMaps", baseMaps);
      m_baseMaps = baseMaps;
      m_thumbnail = thumbnail;
      m_businessMaps = businessMaps;
      m_annotations = annotations;
   }

   @Override
   public void setThumbnail(String thumbnail)
   {
      m_thumbnail = thumbnail;
   }

   @Override
   public String getThumbnail()
   {
      return m_thumbnail;
   }

   @Override
   public String getAnnotations()
   {
      return m_annotations;
   }

   @Override
   public void setAnnotations(final String annotations)
   {
      m_annotations = annotations;
   }

   @Override
   public ProjectSettings getProjectSettings()
   {
      return m_projectSettings;
   }

   @Override
   public List<Group> getBusinessMapGroups()
   {
      // Null is passed through rather than turned into an empty list, so callers can tell "never
      // set" from "set but empty".
      if (m_businessMaps == null) {
         return null;
      }
      return Collections.unmodifiableList(m_businessMaps);
   }

   public void setBusinessMapGroups(List<Group> businessMaps)
   {
      m_businessMaps = businessMaps;
   }

   @Override
   public List<BaseMap> getBaseMaps()
   {
      // Callers get a read-only view; the list itself can still change through whoever passed it
      // in.
      return Collections.unmodifiableList(m_baseMaps);
   }

   @Override
   public void write(IXmlWriter xmlWriter)
   {
      xmlWriter.writeStartElement("Project", "http://www.zalberio.com/mxp");
      // Declares the mxp prefix on the Project element, which appears to be for the element's
      // content.
      xmlWriter.writeNamespacePrefixDefinition("mxp", "http://www.zalberio.com/mxp");
      if (m_thumbnail != null) {
         xmlWriter.writeStartElement("Thumbnail", "http://www.zalberio.com/mxp");
         xmlWriter.writeElementString("Base64String", "http://www.zalberio.com/mxp", m_thumbnail);
         xmlWriter.writeEndElement();
      }
      m_projectSettings.write(xmlWriter);
      // Business map groups are skipped when the list is null or empty, while the base map list is
      // always written because construction guarantees it is non-empty.
      if (CollectionUtils.isNotEmpty(m_businessMaps)) {
         writeBusinessMaps(xmlWriter);
      }
      writeBaseMaps(xmlWriter);
      if (m_annotations != null) {
         xmlWriter.writeStartElement("Annotations", "http://www.zalberio.com/mxp");
         // a literal "]]>" in the text would end the CDATA section early, so split it across two sections
         xmlWriter.writeRaw("<![CDATA[" + m_annotations.replace("]]>", "]]]]><![CDATA[>") + "]]>");
         xmlWriter.writeEndElement();
      }
      xmlWriter.writeEndElement();
   }

   /**
    * Serializes any IProject through a temporary Project, so an implementation without its own
    * writer produces the same element layout.
    */
   public static void write(final IProject project, final IXmlWriter xmlWriter)
   {
      new Project(project).write(xmlWriter);
   }

   private void writeBusinessMaps(IXmlWriter xmlWriter)
   {
      xmlWriter.writeStartElement("BusinessMapGroupList", "http://www.zalberio.com/mxp");
      for (Group group : m_businessMaps) {
         group.write(xmlWriter);
      }
      xmlWriter.writeEndElement();
   }

   private void writeBaseMaps(IXmlWriter xmlWriter)
   {
      xmlWriter.writeStartElement("BaseMapList", "http://www.zalberio.com/mxp");
      for (BaseMap baseMap : m_baseMaps) {
         baseMap.write(xmlWriter);
      }
      xmlWriter.writeEndElement();
   }
}
