package com.zalberio.midev.mapping.resource;

import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.mapping.configuration.IImageCache;
import com.zalberio.midev.mapping.configuration.IMappingConfiguration;
import com.zalberio.midev.mapping.configuration.MappingConfigurationReader;
import com.zalberio.midev.mapping.configuration.MappingConfigurationWriter;
import com.zalberio.midev.repository.Session;
import com.zalberio.midev.resource.INamedResource;
import com.zalberio.midev.resource.ResourceSupport;
import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.xml.read.IXmlReader;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import javax.jcr.Node;
import javax.xml.xpath.XPathExpression;

import org.w3c.dom.Document;

/**
 * The named resource wrapper for an {@link IMappingConfiguration} implementation.
 */
public final class NamedMappingConfiguration implements IMappingConfiguration, INamedResource<IMappingConfiguration>
{
	/**
	 * The identifier xpath value
	 */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier("/*[local-name()='Configuration' and namespace-uri()='http://www.zalberio.com/midev/service/configuration/mapping/v1']");

	/**
	 * The resource support
	 */
    private final ResourceSupport<IMappingConfiguration> m_resourceSupport;

    /**
	 * Attempt to create a named resource with no internal resource.
	 */
	public NamedMappingConfiguration()
	{
		// No reference resolver is supplied. This type does not implement IReferenceResolver, so
		// null is passed in every constructor.
		m_resourceSupport = new ResourceSupport<>(this, this, null);
	}

	/**
	 * Create a new instance with the specified name.
	 * @param config The resource.
	 * @param name The name.
	 */
	public NamedMappingConfiguration(final IMappingConfiguration config, final String name)
    {
		m_resourceSupport = new ResourceSupport<>(this, this, config, name, null);
	}

	/**
	 * Attempt to create a named resource using the supplied content.
	 * @param content The required xml content for the resource.
	 * @param name The name.
	 */
	public NamedMappingConfiguration(final String content, final String name)
	{
		m_resourceSupport = new ResourceSupport<>(this, this, content, name, null);
	}

	/**
	 * Create a copy of the required instance
	 * @param toCopy The instance to copy.
	 */
	private NamedMappingConfiguration(final NamedMappingConfiguration toCopy)
	{
		// Uses the support's getCopy, so the new wrapper does not share the original's
		// ResourceSupport instance.
		m_resourceSupport = toCopy.m_resourceSupport.getCopy();
	}

	/**
	 * Map resolution parameter.
	 * @return The map resolution.
	 */
	@Override
	public Integer getMapResolution()
	{
		// May be null, since the return type is Integer; callers must handle an absent resolution.
		return m_resourceSupport.getResource().getMapResolution();
	}

	/**
	 * Get the image cache
	 * @return the image cache
	 */
	@Override
	public IImageCache getImageCache()
	{
		return m_resourceSupport.getResource().getImageCache();
	}

	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to resource support</p>
	 */
	public String getId()
	{
		return m_resourceSupport.getId();
	}

	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to resource support</p>
	 */
	public String getPath()
	{
		return m_resourceSupport.getPath();
	}

	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to resource support</p>
	 */
	public Calendar getLastModified()
	{
		return m_resourceSupport.getLastModified();
	}

	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to resource support</p>
	 */
	public String getType()
	{
		return m_resourceSupport.getType();
	}
	
	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to resource support</p>
	 */
	public String getTypeCND()
	{
		return m_resourceSupport.getTypeCND();
	}

	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to resource support</p>
	 */
	public void loadFrom(Node node, TableDepot tableDepot)
    {
		m_resourceSupport.loadFrom(node, tableDepot);
    }

	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to resource support</p>
	 */
	public void saveTo(Node parent)
    {
        m_resourceSupport.saveTo(parent);
    }

	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to resource support</p>
	 */
	public void updateTo(Node parent)
    {
        m_resourceSupport.updateTo(parent);
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IMappingConfiguration read(final IXmlReader r, final TableDepot tableDepot)
	{
		// Reads the whole outer element as a string so MappingConfigurationReader can parse it
		// from its own input stream. The text is re-encoded as UTF-8 bytes first.
		final String configXml = r.readOuterXml();
		final InputStreamConfigReader reader = new InputStreamConfigReader(configXml.getBytes(StandardCharsets.UTF_8));
		return MappingConfigurationReader.read(reader);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void write(final IMappingConfiguration resource, IXmlWriter writer)
	{
		// Writes the configuration with no wrapper element, so its root remains the Configuration
		// element matched by IDENTIFIER_XPATH.
		MappingConfigurationWriter.write(resource, writer);
	}

	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to resource support</p>
	 */
	public String getContent()
	{
		return m_resourceSupport.getContent();
	}

	/**
	 * {@inheritDoc}
	 * <p>Returns a copy of <b>this</b> instance.</p>
	 */
	@Override
	public NamedMappingConfiguration getCopy()
	{
		return new NamedMappingConfiguration(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isModified()
	{
		// Delegates with a null session. How a null session is treated is left to ResourceSupport.
		return isModified(null);
	}

	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to resource support</p>
	 */
	@Override
	public boolean isModified(Session session)
	{
		return m_resourceSupport.isModified(session);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Strict class match. Equality and hashCode both rest only on the resource support,
		// keeping them consistent.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		NamedMappingConfiguration that = (NamedMappingConfiguration)o;
		return m_resourceSupport.equals(that.m_resourceSupport);
	}

	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to the resource support.</p>.
	 */
	@Override
	public int hashCode()
	{
		return m_resourceSupport.hashCode();
	}

	/**
	 * {@inheritDoc}
	 * <p>Implementation Detail: Delegates to the resource support.</p>.
	 */
	public String getType(Document doc)
	{
		// Matches a root Configuration element in the mapping configuration namespace, which keeps
		// mapping configurations apart from feature ones.
		return m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
	}

	@Override
	public NamedMappingConfiguration newInstance(String content, String name) {
		// Builds the wrapper from content; parsing is left to ResourceSupport.
		return new NamedMappingConfiguration(content, name);
	}

}
