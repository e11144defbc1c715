/*
 * Contract for a list-backed store with add, remove and lookup by position, by equality, or by a
 * named field's value.
 */
package com.lorralix.easythings.bean;

import java.util.List;

public interface DataStorage<E> {

    void add(E item);

    void add(E item, int position);

    void add(List<E> list);

    boolean contains(E item);

    boolean contains(String mark, Object target);

    E get(String mark, Object target);

    List<E> get();

    E get(int position);

    void remove(int position);

    void remove(E item);

    int size();

    boolean isEmpty();

    void clear();
}
