package com.zalberio.midev.collections;

import java.util.ArrayList;

/**
 * An ordered collection of items, added to by its holder's caller.
 *
 * @param <T> The type of the items
 */
public final class UniqueIDCollection<T> extends ArrayList<T> {
}
