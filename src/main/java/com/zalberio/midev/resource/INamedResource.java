package com.zalberio.midev.resource;

import com.zalberio.midev.repository.ICacheableResource;
import com.zalberio.midev.repository.IUpdateableResource;
import com.zalberio.midev.repository.spi.IXMLResource;
import com.zalberio.midev.repository.spi.Resource;
import com.zalberio.midev.xml.mws.INamedResourceReader;
import com.zalberio.midev.xml.mws.INamedResourceWriter;

import java.io.Serializable;

/**
 * Provides abstraction for resources that are identified by a specified name
 * <p>
 * This interface is usually used for named versions of resources defined elsewhere, e.g. styles, symbols, etc.
 */
public interface INamedResource<T> extends Resource, IXMLResource, INamedResourceReader<T>, INamedResourceWriter<T>, IUpdateableResource, ICacheableResource, Serializable {
}
