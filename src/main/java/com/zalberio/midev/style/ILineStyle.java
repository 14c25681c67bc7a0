package com.zalberio.midev.style;

import com.zalberio.midev.unit.PaperLength;

import java.awt.Color;

/**
 * Style of a line: its pattern, width, colour and draw mode, and the renditions drawn with it.
 */
public interface ILineStyle extends IStyle, IStyleList<ILineRendition> {

    /**
     * How the renditions of a line are drawn.
     */
    enum DrawMode {
        NORMAL,
        INTERLEAVED
    }

    Integer getPattern();

    void setPattern(Integer pattern);

    PaperLength getWidth();

    void setWidth(PaperLength width);

    Color getColor();

    void setColor(Color color);

    DrawMode getDrawMode();

    void setDrawMode(DrawMode drawMode);
}
