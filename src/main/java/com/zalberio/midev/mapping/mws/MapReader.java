package com.zalberio.midev.mapping.mws;

import com.zalberio.midev.tabledepot.TableDepot;
import com.zalberio.midev.xml.mws.DataSourceDefinitionEx;
import com.zalberio.midev.xml.mws.DataSourceDefinitionSet;
import com.zalberio.midev.xml.read.IXmlReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads the parts of a map document that MWSWriter writes.
 */
public final class MapReader
{
    static final String NAMESPACE = "http://www.zalberio.com/mxp";

    private MapReader()
    {
    }

    /**
     * Reads past the ConnectionSet, then reads the DataSourceDefinitionSet, leaving the reader
     * past it. Each definition's named table is opened through the depot.
     * @param read Receives the definitions read, where not null
     */
    public static DataSourceDefinitionSet parseDataSourceDefinitionSet(final IXmlReader r, final TableDepot tableDepot,
            final Collection<DataSourceDefinitionEx> read)
    {
        if (r.isStartElement("ConnectionSet", NAMESPACE))
        {
            r.skip();
        }
        final List<DataSourceDefinitionEx> definitions = new ArrayList<>();
        r.readStartElement("DataSourceDefinitionSet", NAMESPACE);
        while (r.isStartElement("DataSourceDefinition", NAMESPACE))
        {
            definitions.add(new DataSourceDefinitionEx(r.getAttribute("id"), tableDepot.getTable(r.getAttribute("resourceID"))));
            r.skip();
        }
        r.readEndElement();
        if (read != null)
        {
            read.addAll(definitions);
        }
        return new DataSourceDefinitionSet(definitions);
    }
}
