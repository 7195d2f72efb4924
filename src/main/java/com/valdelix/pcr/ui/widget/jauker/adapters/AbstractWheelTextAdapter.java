/*
 * Base wheel adapter that shows each item as a text row, so the subclass supplies only the item
 * count and getItemText. getItem and getEmptyItem reuse a TextView that is passed in, or build a
 * new one with the current style. The observer methods keep the list of registered observers.
 */
package com.valdelix.pcr.ui.widget.jauker.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are centred one-line TextViews holding getItemText(index). Text colour
 * and size apply to items created afterwards.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /**
     * In sp, since TextView.setTextSize with a plain number takes sp.
     */
    private static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;
    /**
     * Created on the first registration.
     */
    private List<DataSetObserver> observers;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** Text of the item at index, or null when there is none. */
    protected abstract CharSequence getItemText(int index);

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Outside 0 to count - 1 there is no row; WheelView skips a null view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A reused TextView keeps the colour and size it was made with; only its text changes.
        TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
        CharSequence text = getItemText(index);
        // A null text shows as an empty row.
        view.setText(text == null ? "" : text);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // WheelView measures this to get a row height when there are no items.
        TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
        view.setText("");
        return view;
    }

    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextColor(textColor);
        view.setTextSize(textSize);
        view.setBackgroundColor(Color.TRANSPARENT);
        // 8 dp on every side, which adds 16 dp to the row height WheelView measures from item 0.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

}
