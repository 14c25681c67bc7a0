package com.zalberio.midev.repository;

import org.w3c.dom.Document;

/**
 * A resource whose content is XML.
 */
public interface IXMLResource {

    /**
     * @return A new resource of this kind made from XML content
     */
    IXMLResource newInstance(String content, String name);

    /**
     * @return The XML content of the resource
     */
    String getContent();

    /**
     * @return This kind's node type when the document holds this kind's content, else null
     */
    String getType(Document doc);
}
