/*
 * Feeds an animated expandable list from a LinkedHashMap. Group position i is the i-th key and its
 * children are the i-th value list; both are found by copying the map's keys or values into a new
 * list on every call. Group headers show the title with a down or up arrow. Child rows fill
 * layout_progress_item with the order's platform, image, name, time, commission and advance, plus
 * a copy button for the order number and a disabled 待返款 button. Nothing here changes the map, so
 * the caller refills it and redraws.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.elvanimation.AnimatedExpandableListAdapter;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The older 待返款 tab: orders waiting for their refund in two groups, the merchant's refunds
 * (order/batch list_data) and the platform's (quick_data). The map's keys are groupTitles, in
 * that order; a null list is an empty group. Rows only show the order and its status.
 */
public class TaskGroupAdapter extends AnimatedExpandableListAdapter {

    public static String[] groupTitles = {"待商家返款", "待平台返款"};

    /**
     * The map's insertion order decides the group order, which every positional lookup here relies
     * on.
     */
    private final LinkedHashMap<String, List<TaskStatus>> groupData;
    private final Context context;

    public TaskGroupAdapter(LinkedHashMap<String, List<TaskStatus>> groupData, Context context) {
        this.groupData = groupData;
        this.context = context;
    }

    private List<TaskStatus> children(int groupPosition) {
        // The values are copied into a list to index them by position; with keys 待商家返款 then 待平台返款,
        // position 1 gives the platform list. A null list becomes a new empty list, so an empty
        // group reports 0 children and never throws.
        List<TaskStatus> list = new ArrayList<>(groupData.values()).get(groupPosition);
        return list != null ? list : new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return new ArrayList<>(groupData.keySet()).get(groupPosition);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are bare positions, so they do not follow an order when the lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.elistview_title, parent, false);
        }
        TextView title = convertView.findViewById(R.id.tv_title);
        ImageView arrow = convertView.findViewById(R.id.iv_down);
        title.setText((String) getGroup(groupPosition));
        arrow.setImageDrawable(context.getResources().getDrawable(
                isExpanded ? R.mipmap.arrow_gray_line_down : R.mipmap.arrow_gray_line_up));
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_progress_item, parent, false);
        }
        // Child views are recycled across groups and positions, so every view below is set again
        // on each bind.
        TaskStatus taskStatus = children(groupPosition).get(childPosition);
        ((ImageView) convertView.findViewById(R.id.iv_plat)).setImageDrawable(context.getResources().getDrawable(
                "jd".equalsIgnoreCase(taskStatus.getPlat_name()) ? R.drawable.task_jd : R.drawable.task_tb));
        ((MyImageView) convertView.findViewById(R.id.sdv_commodity)).setImageURI(Uri.parse(ApiConfig.IMAGE_URL + taskStatus.getSearch_img()));
        ((TextView) convertView.findViewById(R.id.tv_commodity_name)).setText(taskStatus.getGoods_name());
        ((TextView) convertView.findViewById(R.id.tv_first_start_time)).setText("接手时间: " + DateUtils.timedate(taskStatus.getFirst_start_time()));
        ((TextView) convertView.findViewById(R.id.tv_order_sn)).setText("任务编号：" + taskStatus.getOrder_sn());
        ((TextView) convertView.findViewById(R.id.tvTradeTypeDesc)).setText(StringUtils.isEmpty(taskStatus.getTrade_type_des()) ? "" : taskStatus.getTrade_type_des());
        ((TextView) convertView.findViewById(R.id.tv_commission)).setText(Html.fromHtml("佣金:<font color='#FF4500'>" + taskStatus.getTrade_points() + "</font>符点"));
        ((TextView) convertView.findViewById(R.id.tv_pay)).setText(Html.fromHtml("垫付:<font color='#FF4500'>" + taskStatus.getOrder_amount() + "</font>元"));
        // When plat_refund is not "1" the mark stays INVISIBLE rather than GONE, keeping the row's
        // spacing.
        convertView.findViewById(R.id.iv_plat_refund).setVisibility("1".equals(taskStatus.getPlat_refund()) ? View.VISIBLE : View.INVISIBLE);
        convertView.findViewById(R.id.tv_notice).setVisibility(View.GONE);
        // A new listener is set on every bind, so a recycled row copies the order number of the
        // order it now shows, not the one it was built for.
        convertView.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板");
        });
        Button bt = convertView.findViewById(R.id.bt);
        bt.setText("待返款");
        bt.setBackground(context.getResources().getDrawable(R.drawable.button_dotask_shaped));
        // Disabled, the button only shows the status and takes no clicks.
        bt.setEnabled(false);
        return convertView;
    }
}
