package com.valdelix.pcr.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool grid of the mine tab (records, accounts, help pages, service): one Picture a cell, its
 * icon over its title, with a badge for a count above 0.
 */
public class PictureAdapter extends BaseAdapter {
    private final List<Picture> pictures = new ArrayList<>();
    private final String[] titles;
    private final int[] images;
    private final LayoutInflater inflater;

    public PictureAdapter(String[] titles, int[] images, int[] numbers, Context context) {
        this.titles = titles;
        this.images = images;
        inflater = LayoutInflater.from(context);
        fill(numbers);
    }

    /** Gives each cell its count, in the order of the titles, and redraws the grid. */
    public void setNumber(int[] numbers) {
        fill(numbers);
        notifyDataSetChanged();
    }

    private void fill(int[] numbers) {
        pictures.clear();
        for (int i = 0; i < titles.length; i++) {
            int n = numbers != null && i < numbers.length ? numbers[i] : 0;
            pictures.add(new Picture(titles[i], images[i], images[i], n));
        }
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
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
        Picture picture = pictures.get(position);
        holder.title.setText(picture.getTitle());
        holder.image.setImageResource(picture.getImageId());
        if (picture.getNumber() <= 0) {
            holder.number.setVisibility(View.GONE);
        } else {
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText(picture.getNumber() < 100 ? String.valueOf(picture.getNumber()) : "99+");
        }
        return convertView;
    }

    private static class Holder {
        MyImageView image;
        TextView title;
        TextView number;
    }
}
