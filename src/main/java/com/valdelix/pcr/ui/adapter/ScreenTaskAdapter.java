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
 * The task hall's condition list (常规, 加赏, 推荐, 信用卡花呗, 全部). The chosen row is drawn in
 * orange-red with a tick; -1 chooses none.
 */
public class ScreenTaskAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] conditions;
    private int selected = -1;

    public ScreenTaskAdapter(Context context, String[] conditions) {
        this.mContext = context;
        this.conditions = conditions;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return conditions == null ? 0 : conditions.length;
    }

    @Override
    public Object getItem(int position) {
        return conditions[position];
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
        text.setText(conditions[position]);
        boolean chosen = position == selected;
        text.setTextColor(mContext.getResources().getColor(chosen ? R.color.orangered : R.color.gray_text_color));
        check.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
