/*
 * Gives line and point styles their ordered list of parts by passing each IStyleList call to a
 * private ArrayList. The list is created empty with the object and never replaced, so index rules
 * and exceptions are those of ArrayList; for example, get(0) on an empty list throws
 * IndexOutOfBoundsException.
 */
package com.zalberio.midev.style;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the parts of a line or point style.
 */
abstract class StyleList<E> implements IStyleList<E> {

    private final List<E> m_elements = new ArrayList<>();

    @Override
    public E get(final int index) {
        return m_elements.get(index);
    }

    @Override
    public E set(final int index, final E element) {
        return m_elements.set(index, element);
    }

    @Override
    public boolean add(final E element) {
        return m_elements.add(element);
    }

    @Override
    public void add(final int index, final E element) {
        m_elements.add(index, element);
    }

    @Override
    public E remove(final int index) {
        return m_elements.remove(index);
    }

    @Override
    public void clear() {
        m_elements.clear();
    }

    @Override
    public Iterator<E> iterator() {
        // The for-each loops in StyleWriter walk this iterator, so list order becomes element
        // order.
        return m_elements.iterator();
    }

    @Override
    public int size() {
        return m_elements.size();
    }

    @Override
    public boolean isEmpty() {
        return m_elements.isEmpty();
    }
}
