package com.zalberio.midev.xml.mws;

import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.xml.read.IXmlReader;

/**
 * Reads a named resource from its XML content.
 *
 * @param <T> The type of the resource read
 */
public interface INamedResourceReader<T> {

    /**
     * @param r          The reader, positioned on the resource's root element
     * @param tableDepot The depot that hands out the tables the resource refers to
     * @return The resource read
     */
    T read(IXmlReader r, TableDepot tableDepot);
}
