package com.zalberio.midev.mapping;

/**
 * The constraints (zoom ranges) under which a label source is visible; none are kept yet.
 */
public final class VisibilityConstraintList
{
}
