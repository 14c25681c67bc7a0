package com.zalberio.midev.mapping.mws;

import com.zalberio.midev.xml.write.IXmlWriter;

/**
 * Writes the parts that map documents share.
 */
public final class CommonWriter
{
    private final IXmlWriter m_writer;

    public CommonWriter(final IXmlWriter writer)
    {
        m_writer = writer;
    }

    /**
     * Writes an Expression element holding the expression's text.
     */
    public void writeExpression(final String expression)
    {
        m_writer.writeElementString("Expression", MapReader.NAMESPACE, expression);
    }
}
