/*
 * Backs the platform grid of the task hall from a list of TaskTypeItem held by reference. getView
 * reuses cell views through a ViewHolder tag. For each item it picks the logo and name from the
 * task type, builds the text with the task and done counts, and colors the cell by whether its
 * position equals the selected index. setSelectd only stores the index, so the grid shows the
 * change after its next redraw.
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
import com.valdelix.pcr.bean.TaskTypeItem;

import java.util.List;

/**
 * The platform row of the task hall (taobao, jd, and "ali" places not open yet): each item shows
 * the platform, the tasks it offers (taskTotalnum) and the orders its bound buyer account has done
 * (tasknum). The selected item is drawn in orange-red. HomeFragment changes the items in place and
 * calls notifyDataSetChanged.
 */
public class GridViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<TaskTypeItem> items;
    /** Position of the highlighted platform; taobao at first. */
    private int selected = 0;

    public GridViewAdapter(Context context, List<TaskTypeItem> items) {
        this.mContext = context;
        this.items = items;
    }

    /**
     * Takes any int without a check; a value outside the list highlights no cell.
     */
    public void setSelectd(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_plat, parent, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_plat_logo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_plat_name);
            holder.count = (TextView) convertView.findViewById(R.id.tv_plat_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskTypeItem item = items.get(position);
        // A null type becomes "" because a switch on a null String throws NullPointerException; ""
        // falls to the default case.
        String type = item.getTaskType() == null ? "" : item.getTaskType();
        switch (type) {
            case "taobao":
                holder.logo.setVisibility(View.VISIBLE);
                holder.logo.setImageResource(R.drawable.task_tb);
                holder.name.setText("淘宝");
                break;
            case "jd":
                holder.logo.setVisibility(View.VISIBLE);
                holder.logo.setImageResource(R.drawable.task_jd);
                holder.name.setText("京东");
                break;
            // Every type except taobao and jd, "ali" included, lands here; INVISIBLE hides the
            // logo but keeps its space in the cell.
            default:
                holder.logo.setVisibility(View.INVISIBLE);
                holder.name.setText("敬请期待");
                break;
        }
        // Only "ali" blanks the count; any other unknown type still shows the counts under the
        // 敬请期待 name. Example: taskTotalnum "12" with a null tasknum gives "任务12 | 已做0".
        if ("ali".equals(type)) {
            holder.count.setText("");
        } else {
            holder.count.setText("任务" + nonNull(item.getTaskTotalnum()) + " | 已做" + nonNull(item.getTasknum()));
        }
        // Both texts are recolored on every call, so a reused cell drops the highlight of the
        // position it showed before.
        int color = mContext.getResources().getColor(position == selected ? R.color.orangered : R.color.gray_text_color);
        holder.name.setTextColor(color);
        holder.count.setTextColor(color);
        return convertView;
    }

    /**
     * Only null becomes "0"; an empty string stays empty and gives "任务 | 已做".
     */
    private static String nonNull(String s) {
        return s == null ? "0" : s;
    }

    private static class ViewHolder {
        ImageView logo;
        TextView name;
        TextView count;
    }
}
