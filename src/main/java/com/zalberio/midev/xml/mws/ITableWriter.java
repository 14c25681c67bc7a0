package com.zalberio.midev.xml.mws;

import com.zalberio.midev.data.ITable;

/**
 * Writes a reference to a table.
 */
public interface ITableWriter {

    void write(ITable table);
}
