// Stand-in for Minecraft 1.21.1's NonNullList: a list refusing nulls, fixed-size when made with a default.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    /**
     * The default value is not kept, so clear() cannot refill slots with it as Minecraft's
     * NonNullList does, and remove is not overridden, so removing from a list made by create()
     * throws UnsupportedOperationException here, where Minecraft's list removes.
     */
    protected NonNullList(List<E> list, E defaultValue) {
        this.list = list;
    }

    public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>(), null); }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        Objects.requireNonNull(defaultValue);
        return new NonNullList<>((List<E>) Arrays.asList(Collections.nCopies(size, defaultValue).toArray()), defaultValue);
    }

    @Override public E get(int index) { return list.get(index); }
    @Override public E set(int index, E value) { return list.set(index, Objects.requireNonNull(value)); }
    @Override public void add(int index, E value) { list.add(index, Objects.requireNonNull(value)); }
    @Override public int size() { return list.size(); }
}
