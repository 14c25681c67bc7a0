package com.zalberio.midev.stubs;

import com.zalberio.midev.cache.ICacheable;
import com.zalberio.midev.data.ITable;

/**
 * Stand-in for the data engine's table, which TableDepot opens for a named-table reference: it
 * holds no data, only its reference and whether it was closed or marked modified by its engine.
 */
public final class DataEngineTable implements ITable, ICacheable {

    private final String m_namedTablePath;
    private boolean m_closed;
    private boolean m_modified;

    public DataEngineTable(final String namedTablePath) {
        m_namedTablePath = namedTablePath;
    }

    @Override
    public String getNamedTablePath() {
        return m_namedTablePath;
    }

    @Override
    public boolean isModified() {
        return m_modified;
    }

    @Override
    public boolean isClosed() {
        return m_closed;
    }

    public void close() {
        m_closed = true;
    }

    /**
     * What the data engine does when the table's data changes.
     */
    public void setModified() {
        m_modified = true;
    }
}
