package com.zalberio.midev.tabledepot;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.stubs.DataEngineTable;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the tables that resources refer to.
 */
public final class TableDepot {

    private final Map<String, ITable> m_tables = new HashMap<>();

    /**
     * @param namedTablePath The repository path of a named table
     * @return The table opened for it and not closed since, else a newly opened one
     */
    public ITable getTable(final String namedTablePath) {
        return m_tables.compute(namedTablePath, (path, open) -> open == null || open.isClosed() ? new DataEngineTable(path) : open);
    }
}
