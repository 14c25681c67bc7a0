package com.zalberio.midev.util;

/**
 * Gives ids made of a prefix and a count: prefix1, prefix2, ...
 */
public final class IDGenerator {

    private final String m_prefix;
    private int m_count;

    public IDGenerator(final String prefix) {
        m_prefix = prefix;
    }

    public String next() {
        return m_prefix + ++m_count;
    }
}
