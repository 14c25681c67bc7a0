package com.zalberio.midev.xml.mws;

import com.zalberio.midev.data.IConnection;
import com.zalberio.midev.xml.write.IXmlWriter;

import java.util.Collection;
import java.util.List;

/**
 * Writes the connection set and the data source definitions that MapReader reads.
 */
public final class MWSWriter {

    static final String NAMESPACE = "http://www.zalberio.com/mxp";

    private MWSWriter() { }

    /**
     * Writes an empty ConnectionSet: named tables need no connection, and a connection has no
     * form to write.
     *
     * @param connections None, or null
     */
    public static void writeConnectionSet(final IXmlWriter xmlWriter, final Collection<IConnection> connections,
                                          final NamedResourceHandling handling) {
        if (connections != null && !connections.isEmpty()) {
            throw new UnsupportedOperationException("Connections are not written");
        }
        xmlWriter.writeStartElement("ConnectionSet", NAMESPACE);
        xmlWriter.writeEndElement();
    }

    /**
     * Writes a DataSourceDefinitionSet, each definition with its id and its named table's path
     * (only REFERENCE handling exists).
     *
     * @param written Receives the definitions written, where not null
     */
    public static void writeDataSourceDefinitionList(final IXmlWriter xmlWriter, final List<DataSourceDefinitionEx> definitions,
                                                     final Collection<DataSourceDefinitionEx> written, final NamedResourceHandling handling) {
        xmlWriter.writeStartElement("DataSourceDefinitionSet", NAMESPACE);
        for (DataSourceDefinitionEx definition : definitions) {
            xmlWriter.writeStartElement("DataSourceDefinition", NAMESPACE);
            xmlWriter.writeAttributeString("id", definition.getId());
            xmlWriter.writeAttributeString("resourceID", definition.getTable().getNamedTablePath());
            xmlWriter.writeEndElement();
        }
        xmlWriter.writeEndElement();
        if (written != null) {
            written.addAll(definitions);
        }
    }
}
