/*
 * Backs a single-choice list for the task hall's filter. The constructor keeps the labels,
 * setSelected records which index is chosen, and getView inflates or reuses an item_screen_choice
 * row. It writes the label, then colours the label and its tick by comparing the row's position
 * with the chosen index. setSelected does not redraw, so the caller must notify the adapter
 * afterwards for the new choice to show.
 */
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
 * A choice list of the task hall's filter (item_screen_choice). The chosen row is drawn in
 * orange-red with a tick; -1 chooses none.
 */
public abstract class ScreenChoiceAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] choices;
    /**
     * Any value outside 0..count-1, such as the starting -1, leaves every row grey with its tick
     * hidden.
     */
    private int selected = -1;

    protected ScreenChoiceAdapter(Context context, String[] choices) {
        this.mContext = context;
        this.choices = choices;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list, so getItem and getView are never asked for a row.
        return choices == null ? 0 : choices.length;
    }

    @Override
    public Object getItem(int position) {
        return choices[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; every field it shows is rewritten below, so nothing
        // from its old position survives.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_screen_choice, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_choice);
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_choice);
        text.setText(choices[position]);
        boolean chosen = position == selected;
        text.setTextColor(mContext.getResources().getColor(chosen ? R.color.orangered : R.color.gray_text_color));
        // INVISIBLE rather than GONE keeps the tick's space, so labels line up whether or not
        // their row is chosen.
        check.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
