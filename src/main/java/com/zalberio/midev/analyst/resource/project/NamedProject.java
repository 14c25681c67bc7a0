/*
 * Wraps an IProject as a named repository resource, handing storage, identity, modification
 * tracking and content handling to a ResourceSupport instance. The XML form is a NamedProject root
 * whose body is read by ProjectReader and written either by the project itself or through
 * Project.write. The IProject methods forward to the resource that the support object currently
 * holds. Reference parsing drops parent project references from the list reported to the
 * repository.
 */
package com.zalberio.midev.analyst.resource.project;

import com.zalberio.midev.analyst.resource.IWritable;
import com.zalberio.midev.analyst.resource.project.map.BaseMap;
import com.zalberio.midev.analyst.resource.project.map.Group;
import com.zalberio.midev.repository.IXMLResource;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.IReferenceResolver;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Calendar;
import java.util.List;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

public final class NamedProject implements IProject, INamedResource<IProject>, IReferenceResolver
{
   /**
    * Matches a NamedProject root in the mxp namespace whatever its prefix, and getType(Document)
    * uses it to recognise this resource type.
    */
   private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier("/*[local-name()='NamedProject'"
      + " and namespace-uri()='http://www.zalberio.com/mxp']");
   private static final String PARENT_PROJECT_ELEMENT = "ParentMapProjectRef";
   /**
    * Start and end markers for the resourceID attribute of ParentMapProjectRef; for example,
    * ParentMapProjectRef resourceID="p1" yields "p1" between them.
    */
   private static final String PARENT_PROJECT_REF_START = PARENT_PROJECT_ELEMENT + " resourceID=\"";
   private static final String PARENT_PROJECT_REF_END = "\"";
   private final ResourceSupport<IProject> m_resourceSupport;

   public NamedProject(ResourceSupport<IProject> resourceSupport)
   {
      m_resourceSupport = resourceSupport;
   }

   public NamedProject()
   {
      m_resourceSupport = new ResourceSupport<>(this, this, this);
   }

   public NamedProject(final String content, final String name)
   {
      m_resourceSupport = new ResourceSupport<>(this, this, content, name, this);
   }

   public NamedProject(final IProject definition, final String name)
   {
      m_resourceSupport = new ResourceSupport<>(this, this, definition, name, this);
   }

   /**
    * The copy gets its own ResourceSupport from getCopy instead of sharing the source's, and
    * getCopy uses this constructor.
    */
   private NamedProject(NamedProject toCopy)
   {
      m_resourceSupport = toCopy.m_resourceSupport.getCopy();
   }

   public IProject getResource()
   {
      return m_resourceSupport.getResource();
   }

   @Override
   public NamedProject getCopy()
   {
      return new NamedProject(this);
   }

   @Override
   public boolean isModified(Session session)
   {
      return m_resourceSupport.isModified(session);
   }

   /**
    * Passes a null session on to the support object's session-based check.
    */
   public boolean isModified()
   {
      return isModified(null);
   }

   public String getType(final Document doc)
   {
      return m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
   }

   public IXMLResource newInstance(final String content, final String name)
   {
      return new NamedProject(content, name);
   }

   public String getContent()
   {
      return m_resourceSupport.getContent();
   }

   public String getTypeCND()
   {
      return m_resourceSupport.getTypeCND();
   }

   public void loadFrom(final Node node, final TableDepot tableDepot)
   {
      m_resourceSupport.loadFrom(node, tableDepot);
   }

   /**
    * Consumes the NamedProject start and end tags around the Project body that ProjectReader
    * parses.
    */
   @Override
   public IProject read(IXmlReader xmlReader, TableDepot tableDepot)
   {
      xmlReader.readStartElement("NamedProject", "http://www.zalberio.com/mxp");
      IProject project = ProjectReader.read(xmlReader);
      xmlReader.readEndElement();
      return project;
   }

   @Override
   public void write(IProject project, IXmlWriter xmlWriter)
   {
      xmlWriter.writeStartElement("xmlns", "NamedProject", "http://www.zalberio.com/mxp");
      m_resourceSupport.writeRootElementAttributes(xmlWriter);
      // A project that can write itself (such as Project) is written directly; any other IProject
      // is first wrapped in a Project, which requires non-null settings and non-empty base maps.
      if (project instanceof IWritable) {
         ((IWritable) project).write(xmlWriter);
      } else {
         Project.write(project, xmlWriter);
      }
      xmlWriter.writeEndElement();

   }

   public void updateTo(final Node nodeToUpdate)
   {
      m_resourceSupport.updateTo(nodeToUpdate);
   }

   public void saveTo(final Node parent)
   {
      m_resourceSupport.saveTo(parent);
   }

   public String getId()
   {
      return m_resourceSupport.getId();
   }

   public String getPath()
   {
      return m_resourceSupport.getPath();
   }

   public String getType()
   {
      return m_resourceSupport.getType();
   }

   public Calendar getLastModified()
   {
      return m_resourceSupport.getLastModified();
   }

   @Override
   public List<String> parseReferences(String xmlContent)
   {
      // Filter out parent project references
      List<String> references = m_resourceSupport.parseReferences(xmlContent);
      // The contains test skips a second parse when no parent element is present; removeAll drops
      // every occurrence of a parent ID, so an ID that is also referenced elsewhere disappears
      // from the list as well.
      if (xmlContent.contains(PARENT_PROJECT_ELEMENT)) {
         references.removeAll(m_resourceSupport.parseReferences(xmlContent, PARENT_PROJECT_REF_START, PARENT_PROJECT_REF_END));
      }
      return references;
   }

   @Override
   public String getThumbnail()
   {
      // Like the other IProject methods below, this forwards to the resource that ResourceSupport
      // currently holds.
      return getResource().getThumbnail();
   }

   @Override
   public void setThumbnail(String thumbnail)
   {
      getResource().setThumbnail(thumbnail);
   }

   @Override
   public ProjectSettings getProjectSettings()
   {
      return getResource().getProjectSettings();
   }

   @Override
   public List<Group> getBusinessMapGroups()
   {
      return getResource().getBusinessMapGroups();
   }

   @Override
   public List<BaseMap> getBaseMaps()
   {
      return getResource().getBaseMaps();
   }

   @Override
   public String getAnnotations()
   {
      return getResource().getAnnotations();
   }

   @Override
   public void setAnnotations(String annotations)
   {
      getResource().setAnnotations(annotations);
   }
}
