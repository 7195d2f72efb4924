package com.valdelix.pcr.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelix.pcr.R;

/**
 * The task hall's price-range list (1-50元 … 500+元). The chosen range is drawn in orange-red with
 * a tick; -1 (no range) chooses none.
 */
public class ScreenPayAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] pays;
    private int selected = -1;

    public ScreenPayAdapter(Context context, String[] pays) {
        this.mContext = context;
        this.pays = pays;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return pays == null ? 0 : pays.length;
    }

    @Override
    public Object getItem(int position) {
        return pays[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_screen_choice, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_choice);
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_choice);
        text.setText(pays[position]);
        boolean chosen = position == selected;
        text.setTextColor(mContext.getResources().getColor(chosen ? R.color.orangered : R.color.gray_text_color));
        check.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
