package com.zalberio.midev.feature.resource;

import com.zalberio.midev.configuration.InputStreamConfigReader;
import com.zalberio.midev.feature.configuration.FeatureConfigurationReader;
import com.zalberio.midev.feature.configuration.FeatureConfigurationWriter;
import com.zalberio.midev.feature.configuration.IFeatureConfiguration;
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
 * The named resource wrapper for an {@link IFeatureConfiguration} implementation.
 */
public final class NamedFeatureConfiguration implements IFeatureConfiguration, INamedResource<IFeatureConfiguration>
{
	/**
	 * The identifier xpath value
	 */
    private static final XPathExpression IDENTIFIER_XPATH = ResourceSupport.createIdentifier("/*[local-name()='Configuration' and namespace-uri()='http://www.zalberio.com/midev/service/configuration/feature/v1']");

	/**
	 * The resource support
	 */
    private final ResourceSupport<IFeatureConfiguration> m_resourceSupport;

    /**
	 * Attempt to create a named resource with no internal resource.
	 */
	public NamedFeatureConfiguration()
	{
		// The last argument is null here and in the other constructors. This class does not
		// implement IReferenceResolver, so unlike NamedFeatureLabelSource it cannot pass itself
		// there.
		m_resourceSupport = new ResourceSupport<>(this, this, null);
	}

    /**
	 * Create a new instance with the specified name.
	 * @param config The resource.
	 * @param name The name.
	 */
	public NamedFeatureConfiguration(final IFeatureConfiguration config, final String name)
    {
		m_resourceSupport = new ResourceSupport<>(this, this, config, name, null);
	}

	/**
	 * Attempt to create a named resource using the supplied content.
	 * @param content The required xml content for the resource.
	 * @param name The name.
	 */
	public NamedFeatureConfiguration(final String content, final String name)
	{
		m_resourceSupport = new ResourceSupport<>(this, this, content, name, null);
	}

	/**
	 * Create a copy of the required instance
	 * @param toCopy The instance to copy.
	 */
	private NamedFeatureConfiguration(final NamedFeatureConfiguration toCopy)
	{
		// The copy takes the support's own getCopy result rather than sharing the original's
		// ResourceSupport, so the two wrappers never hold the same support object.
		m_resourceSupport = toCopy.m_resourceSupport.getCopy();
	}

	/**
	 * The maximum number of features to return.
	 * @return The maximum number of features to return.
	 */
	@Override
	public long getMaximumFeatures()
	{
		// Reads through to the wrapped configuration on every call; nothing is cached in this
		// wrapper.
		return m_resourceSupport.getResource().getMaximumFeatures();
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
	public IFeatureConfiguration read(final IXmlReader r, final TableDepot tableDepot)
	{
		// The whole outer element is taken as a string and re-parsed, because
		// FeatureConfigurationReader reads from a config reader rather than from the IXmlReader.
		// The bytes are encoded as UTF-8, so the text must survive a UTF-8 round trip.
		String configXml = r.readOuterXml();
		final InputStreamConfigReader reader = new InputStreamConfigReader(configXml.getBytes(StandardCharsets.UTF_8));
		return FeatureConfigurationReader.read(reader);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void write(final IFeatureConfiguration resource, IXmlWriter writer)
	{
		// The configuration is written with no wrapper element, so its root stays the
		// Configuration element that IDENTIFIER_XPATH matches.
		FeatureConfigurationWriter.write(resource, writer);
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
	public NamedFeatureConfiguration getCopy()
	{
		return new NamedFeatureConfiguration(this);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isModified()
	{
		// Passes a null session. ResourceSupport alone decides what a null session means.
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
		// Exact class comparison. Together with hashCode, equality rests only on the resource
		// support.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		NamedFeatureConfiguration that = (NamedFeatureConfiguration)o;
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
		// Recognises a document whose root is Configuration in the feature configuration
		// namespace.
		return m_resourceSupport.getType(doc, IDENTIFIER_XPATH);
	}

	@Override
	public NamedFeatureConfiguration newInstance(String content, String name) {
		return new NamedFeatureConfiguration(content, name);
	}

}
