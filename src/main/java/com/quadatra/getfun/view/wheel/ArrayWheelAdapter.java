/*
 * Keeps the given array without copying it and ignores the context; an index outside the array
 * throws ArrayIndexOutOfBoundsException.
 */
package com.quadatra.getfun.view.wheel;

import android.content.Context;

/**
 * Items of a WheelView taken from an array, each shown as its toString().
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        return items[index].toString();
    }
}
