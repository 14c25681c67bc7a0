package com.zalberio.midev.data;

/**
 * A connection that tables are opened through; a named table has none.
 */
public interface IConnection {
}
