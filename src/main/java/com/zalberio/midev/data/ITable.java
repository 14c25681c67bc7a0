package com.zalberio.midev.data;

/**
 * A table of the data engine, opened for a named table.
 */
public interface ITable {

    /**
     * @return The repository path of the named table it was opened for
     */
    String getNamedTablePath();

    boolean isModified();

    boolean isClosed();
}
