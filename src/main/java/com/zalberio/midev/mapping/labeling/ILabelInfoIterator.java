package com.zalberio.midev.mapping.labeling;

/**
 * Goes over the labels built for a map view.
 */
public interface ILabelInfoIterator
{
}
