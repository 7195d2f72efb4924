/*
 * Wheel adapter over a fixed array that shows each element as text, with text color and size set
 * in the constructor.
 */
package com.valdelix.pcr.ui.widget.jauker.adapters;

import android.content.Context;

import com.valdelix.pcr.utils.DisplayUtils;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.setTextColor(-16777216);
        this.setTextSize(DisplayUtils.sp2px(context, 5.0F));
        this.items = items;
    }

    public CharSequence getItemText(int index) {
        // CharSequence items are returned unchanged and others through toString; an index outside
        // 0..length-1 gives null, so index 3 on a 3-item array returns null.
        if (index >= 0 && index < this.items.length) {
            T item = this.items[index];
            return (CharSequence)(item instanceof CharSequence ? (CharSequence)item : item.toString());
        } else {
            return null;
        }
    }

    public int getItemsCount() {
        return this.items.length;
    }
}
