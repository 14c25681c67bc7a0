package com.zalberio.midev.xml.mws;

import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * Writes a named resource as its XML content.
 *
 * @param <T> The type of the resource written
 */
public interface INamedResourceWriter<T> {

    /**
     * @param resource The resource to write
     * @param w        The writer that receives the content
     */
    void write(T resource, IXmlWriter w);
}
