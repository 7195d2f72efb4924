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
 * Grid of icons, each with a title and an optional count badge, with one item optionally
 * highlighted.
 */
public class TasktypesAdpter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<Picture> pictures = new ArrayList<Picture>();
    /**
     * Static, so setChangeStyle on one adapter changes highlighting for every instance.
     */
    public static boolean changeStyle = false;//是否设置某个Item选中效果
    /**
     * Used only while changeStyle is true. It defaults to position 0.
     */
    private int selected;//被选中Item的位置

    public TasktypesAdpter(Context c) {
        mContext = c;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces all items. The loop runs image.length times, so the other arrays must be at least
     * that long. This method does not notify the view; call notifyDataSetChanged afterwards.
     */
    public void addData(String[] title, int[] image, int[] imageID, int[] num) {
        pictures.clear();
        for (int index = 0; index < image.length; index++) {
            Picture picture = new Picture(title[index], image[index], imageID[index], num[index]);
            pictures.add(picture);
        }
    }

    /**
     * Same as the four-array overload, with the last constructor argument fixed at 0.
     */
    public void addData(String[] title, int[] image, int[] num) {
        pictures.clear();
        for (int index = 0; index < image.length; index++) {
            Picture picture = new Picture(title[index], image[index], num[index], 0);
            pictures.add(picture);
        }
    }

    public void setChangeStyle(boolean changeStyle) {
        TasktypesAdpter.changeStyle = changeStyle;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.unread_message, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.down_textID);
            viewHolder.image = (MyImageView) convertView
                    .findViewById(R.id.up_imageID);
            viewHolder.number = (TextView) convertView
                    .findViewById(R.id.top_bar_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(pictures.get(position).getTitle());
        // The normal image is set on every bind, so a recycled view that was highlighted reverts
        // before the selection check.
        viewHolder.image.setImageResource(pictures.get(position).getImageId());

        // With changeStyle off, the title colour is left as-is, including a colour set on a
        // recycled view.
        if (changeStyle) {
            if (position == selected) {
                viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.orangered));
                viewHolder.image.setImageResource(pictures.get(position).getRedImageId());
            } else {
                viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
            }
        }

        // A count of 0 hides the badge. Counts of 100 or more show "99", so 150 displays as "99".
        if (pictures.get(position).getNumber() == 0) {
            viewHolder.number.setVisibility(View.GONE);
        } else {
            viewHolder.number.setVisibility(View.VISIBLE);
            if (pictures.get(position).getNumber() < 100) {
                viewHolder.number.setText(pictures.get(position).getNumber()
                        + "");
            } else {
                viewHolder.number.setText("99");
            }
        }
        return convertView;
    }

}
