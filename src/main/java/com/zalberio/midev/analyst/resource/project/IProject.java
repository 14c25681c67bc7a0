/*
 * Defines the content of a map project: settings, base maps, business map groups, a thumbnail
 * string and free-text annotations, of which only the thumbnail and annotations can be changed.
 */
package com.zalberio.midev.analyst.resource.project;

import com.zalberio.midev.analyst.resource.project.map.BaseMap;
import com.zalberio.midev.analyst.resource.project.map.Group;

import java.util.List;

public interface IProject
{
   String getThumbnail();

   ProjectSettings getProjectSettings();

   List<Group> getBusinessMapGroups();

   List<BaseMap> getBaseMaps();

   void setThumbnail(final String thumbnail);

   String getAnnotations();

   void setAnnotations(String annotations);
}
