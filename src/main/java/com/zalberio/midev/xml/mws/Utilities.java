package com.zalberio.midev.xml.mws;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.util.IDGenerator;

/**
 * Helpers for writing data source definitions.
 */
public final class Utilities {

    private Utilities() { }

    /**
     * @return A definition of the table with the generator's next id; a named table has no
     * connection
     */
    public static DataSourceDefinitionEx createDataSourceDefinitionForTable(final ITable table, final IDGenerator idGenerator) {
        return new DataSourceDefinitionEx(idGenerator.next(), table);
    }
}
