/*
 * Contract for a wheel's view source: item count, views for real and empty slots that may reuse
 * convertView, and data-set observer registration.
 */
package com.valdelix.pcr.ui.widget.jauker.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    View getEmptyItem(View convertView, ViewGroup parent);

    View getItem(int index, View convertView, ViewGroup parent);

    int getItemsCount();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
