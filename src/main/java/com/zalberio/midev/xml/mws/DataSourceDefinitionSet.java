package com.zalberio.midev.xml.mws;

import com.zalberio.midev.data.ITable;

import java.util.List;

/**
 * The data source definitions of a document, found by table or by id.
 */
public final class DataSourceDefinitionSet {

    private final List<DataSourceDefinitionEx> m_definitions;

    public DataSourceDefinitionSet(final List<DataSourceDefinitionEx> definitions) {
        m_definitions = definitions;
    }

    /**
     * @return The definition of that very table, null where none
     */
    public DataSourceDefinitionEx getDefinition(final ITable table) {
        return m_definitions.stream().filter(d -> d.getTable() == table).findFirst().orElse(null);
    }

    /**
     * @return The definition of that id, null where none
     */
    public DataSourceDefinitionEx getDefinition(final String id) {
        return m_definitions.stream().filter(d -> d.getId().equals(id)).findFirst().orElse(null);
    }
}
