package com.zalberio.midev.style;

/**
 * The list of parts that a style draws one over another.
 *
 * @param <E> The type of the parts
 */
public interface IStyleList<E> extends Iterable<E> {

    E get(int index);

    E set(int index, E element);

    boolean add(E element);

    void add(int index, E element);

    E remove(int index);

    void clear();

    int size();

    boolean isEmpty();
}
