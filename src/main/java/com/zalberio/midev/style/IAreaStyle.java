package com.zalberio.midev.style;

/**
 * Style of an area: its border and its interior.
 */
public interface IAreaStyle extends IStyle {

    ILineStyle getBorder();

    void setBorder(ILineStyle border);

    IInterior getInterior();

    void setInterior(IInterior interior);
}
