package com.zalberio.midev.repository.spi;

/**
 * An XML resource that the repository stores and loads.
 */
public interface IXMLResource extends com.zalberio.midev.repository.IXMLResource {
}
