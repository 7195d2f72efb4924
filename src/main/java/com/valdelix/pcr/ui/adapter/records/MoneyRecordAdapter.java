/*
 * Shares one row layout among several record lists. getView makes a Row holder or takes it from
 * the recycled view's tag, and Row.bindData hands the entry to the subclass's bindRow, which sets
 * the four text views. showPoints is the common formatter for signed point amounts. Because
 * bindRow runs on recycled rows, it should set every view it uses on each call.
 */
package com.valdelix.pcr.ui.adapter.records;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdelix.pcr.R;

import java.util.ArrayList;

/**
 * The record lists of the capital screens (item_money_record): each row a title, a time, an amount
 * and a state. Each list says what its rows show and do. The list is the caller's ArrayList: after
 * adding a page, notifyDataSetChanged is enough.
 */
public abstract class MoneyRecordAdapter<T> extends BaseAdapter {
    private final ArrayList<T> list;

    protected MoneyRecordAdapter(ArrayList<T> list) {
        this.list = list;
    }

    /** Fills the row with the entry. */
    protected abstract void bindRow(Row row, T item);

    /** Shows a points change with its sign, red when spent and green when earned. */
    protected static void showPoints(TextView amount, String points) {
        // Example: "-2" counts as spent and shows "-2符点" in red; "+4" keeps its sign; "4" gets a
        // "+" and shows "+4符点" in green. The string must not be null, which is why callers pass
        // "0" for empty amounts.
        boolean out = points.startsWith("-");
        amount.setText(String.format("%s%s符点", out || points.startsWith("+") ? "" : "+", points));
        amount.setTextColor(out ? Color.parseColor("#e53935") : Color.parseColor("#43a047"));
    }

    @Override
    public int getCount() {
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
        Row row = convertView == null ? new Row(parent.getContext()) : (Row) convertView.getTag();
        View view = row.getHolderView();
        row.bindData(list.get(position));
        return view;
    }

    /** A row of item_money_record; the adapter's bindRow fills it. */
    protected class Row extends BaseListViewHolder {
        final Context context;
        /**
         * Package-private so subclasses in this package can fill them in bindRow; they are null
         * until getHolderView has run.
         */
        TextView title, time, amount, state;

        Row(Context context) {
            this.context = context;
        }

        @Override
        protected View initHolderView() {
            View view = View.inflate(context, R.layout.item_money_record, null);
            title = (TextView) view.findViewById(R.id.record_title);
            time = (TextView) view.findViewById(R.id.record_time);
            amount = (TextView) view.findViewById(R.id.record_amount);
            state = (TextView) view.findViewById(R.id.record_state);
            return view;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void bindData(Object data) {
            // The unchecked cast holds because getView only passes entries from this adapter's own
            // list.
            bindRow(this, (T) data);
        }
    }
}
