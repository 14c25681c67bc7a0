package com.zalberio.midev.configuration;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/** Gives a configuration's XML as a stream, for the configuration readers. */
public final class InputStreamConfigReader {

    private final byte[] m_bytes;

    public InputStreamConfigReader(byte[] bytes) {
        m_bytes = bytes;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(m_bytes);
    }
}
