/*
 * Backs a grid whose cells come from three arrays read by the same position: titles, icon
 * resources and badge counts. The title array sets the number of cells, so the icon array must be
 * at least as long; the count array may be shorter or null, and a missing count reads as 0.
 * getView inflates unread_message once per cell view, keeps its three views in a Holder tag, and
 * rebinds them on every call. setNumber swaps the whole count array and redraws.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyImageView;

/**
 * A grid of the mine tab (unread_message cells): each cell an icon over its title, with a badge
 * for a count above 0 (99+ from 100 on). setNumber puts in new counts and redraws the grid.
 */
public abstract class BadgeGridAdapter extends BaseAdapter {
    private final String[] titles;
    private final int[] images;
    /**
     * Not final, so setNumber can replace it; the array is kept by reference, so changes made to
     * it show on the next redraw.
     */
    private int[] numbers;
    private final LayoutInflater inflater;

    protected BadgeGridAdapter(String[] titles, int[] images, int[] numbers, Context context) {
        this.titles = titles;
        this.images = images;
        this.numbers = numbers;
        this.inflater = LayoutInflater.from(context);
    }

    /** The counts, in the order of the titles; a count of 0 hides its badge. */
    public void setNumber(int[] numbers) {
        this.numbers = numbers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means no recycled cell; a recycled one already carries its Holder as
        // its tag, so the findViewById lookups run once per cell view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.unread_message, parent, false);
            holder = new Holder();
            holder.image = (MyImageView) convertView.findViewById(R.id.up_imageID);
            holder.title = (TextView) convertView.findViewById(R.id.down_textID);
            holder.number = (TextView) convertView.findViewById(R.id.top_bar_number);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.title.setText(titles[position]);
        holder.image.setImageResource(images[position]);
        // Guards a null or short count array: with three titles and numbers {5}, cells 1 and 2
        // read 0 and show no badge.
        int n = numbers != null && position < numbers.length ? numbers[position] : 0;
        // Negative counts are hidden like 0, and visibility is set in both branches because a
        // recycled cell may still show the badge of its earlier position.
        if (n <= 0) {
            holder.number.setVisibility(View.GONE);
        } else {
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText(n < 100 ? String.valueOf(n) : "99+");
        }
        return convertView;
    }

    private static class Holder {
        MyImageView image;
        TextView title;
        TextView number;
    }
}
