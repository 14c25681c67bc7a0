package com.zalberio.midev.style;

/**
 * A style that draws map features or labels.
 */
public interface IStyle {
}
