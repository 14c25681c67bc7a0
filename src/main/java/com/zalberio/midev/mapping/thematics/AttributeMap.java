package com.zalberio.midev.mapping.thematics;

import java.util.LinkedHashMap;

/**
 * Maps attribute values, in the order put, to what a theme gives them.
 *
 * @param <V> The type of what each value is given
 */
public final class AttributeMap<V> extends LinkedHashMap<String, V>
{
}
