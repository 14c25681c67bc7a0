package com.zalberio.midev.xml.mws;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * Writes a table as a Table element naming the id of its data source definition.
 */
public final class TableWriter implements ITableWriter {

    private final IXmlWriter m_writer;
    private final DataSourceDefinitionSet m_definitions;

    public TableWriter(final IXmlWriter writer, final DataSourceDefinitionSet definitions) {
        m_writer = writer;
        m_definitions = definitions;
    }

    @Override
    public void write(final ITable table) {
        m_writer.writeStartElement("Table", MWSWriter.NAMESPACE);
        m_writer.writeAttributeString("dataSourceDefinitionID", m_definitions.getDefinition(table).getId());
        m_writer.writeEndElement();
    }
}
