package com.zalberio.midev.mapping.labeling;

/**
 * The base of label properties.
 */
public class LabelProperties
{
}
