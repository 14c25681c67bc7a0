package com.zalberio.midev.xml.mws;

import com.zalberio.midev.data.IConnection;
import com.zalberio.midev.data.ITable;

/**
 * Defines a data source, by its id, as a named table.
 */
public final class DataSourceDefinitionEx {

    private final String m_id;
    private final ITable m_table;

    public DataSourceDefinitionEx(final String id, final ITable table) {
        m_id = id;
        m_table = table;
    }

    public String getId() {
        return m_id;
    }

    public ITable getTable() {
        return m_table;
    }

    /**
     * @return The connection the table is opened through: none, for a named table
     */
    public IConnection getConnection() {
        return null;
    }
}
