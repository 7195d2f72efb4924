/*
 * Base for the bank pick lists. It holds the entry list by reference, and getView asks the
 * subclass's name method for the text of each row. getItem returns the entry itself, so a click
 * handler can read any of its fields.
 */
package com.valdelix.pcr.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdelix.pcr.R;

import java.util.ArrayList;

/**
 * The pick lists of the bank card screens (item_bank_detail): one name a row. Each list says which
 * name of its entries it shows.
 */
public abstract class NameListAdapter<T> extends BaseAdapter {
    private final ArrayList<T> list;

    protected NameListAdapter(ArrayList<T> list) {
        this.list = list;
    }

    /** The name a row shows for the entry. */
    protected abstract String name(T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            // Inflated with no parent, so the layout_* attributes on the root of item_bank_detail
            // are not applied and the list's default row parameters are used.
            convertView = View.inflate(parent.getContext(), R.layout.item_bank_detail, null);
            name = (TextView) convertView.findViewById(R.id.bank_detail_name);
            // The tag holds the TextView itself, so a recycled row needs no findViewById.
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(name(list.get(position)));
        return convertView;
    }
}
