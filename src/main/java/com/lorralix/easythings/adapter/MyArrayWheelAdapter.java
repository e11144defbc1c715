package com.lorralix.easythings.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.ArrayList;

/**
 * Wheel items from a list of numbers; updateData swaps the list (set the adapter again to redraw).
 */
public class MyArrayWheelAdapter implements WheelAdapter<Integer> {
    private ArrayList<Integer> items;

    public MyArrayWheelAdapter(ArrayList<Integer> items) {
        this.items = items;
    }

    public void updateData(ArrayList<Integer> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Integer getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(Integer o) {
        return items.indexOf(o);
    }
}
