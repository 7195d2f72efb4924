/*
 * Holds the part of the adapter's bind step that every order status shares. convert looks up every
 * view of the row, fills the status-independent ones from the TaskStatus, then hands the notice
 * line and the button to the subclass's convertStatus. Every subclass uses the same layout from
 * getItemViewLayoutId, so a subclass differs only in isForViewType and convertStatus. The stored
 * context serves resources, the clipboard and the subclasses' activity starts.
 */
package com.valdelix.pcr.ui.fragment.taskProgress.Delegates;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * A progress row (layout_progress_item) as every status shows it: platform, goods, when the task
 * was taken, task number with its copy button, trade type, commission, the amount paid and the
 * platform-refund mark. Each status's delegate fills the notice line and the button.
 */
abstract class ProgressRowDelegate implements ItemViewDelegate<TaskStatus> {

    /**
     * Used here for drawables and the clipboard service, and by subclasses to start activities.
     */
    Context context;

    ProgressRowDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, TaskStatus taskStatus, int position) {

        MyImageView imageView = holder.getView(R.id.sdv_commodity);
        TextView goods_name = holder.getView(R.id.tv_commodity_name);
        TextView tv_first_start_time = holder.getView(R.id.tv_first_start_time);
        TextView tv_order_sn = holder.getView(R.id.tv_order_sn);
        TextView tv_coppy = holder.getView(R.id.tv_copy);
        TextView tv_trans = holder.getView(R.id.tvTradeTypeDesc);
        TextView tv_commission = holder.getView(R.id.tv_commission);
        TextView tv_pay = holder.getView(R.id.tv_pay);
        ImageView iv_plat_refund = holder.getView(R.id.iv_plat_refund);
        ImageView iv_logo = holder.getView(R.id.iv_plat);
        Button bt = holder.getView(R.id.bt);
        TextView tv_notice = holder.getView(R.id.tv_notice);
        // Any plat_name other than "JD" in any letter case gets the Taobao logo. A null plat_name
        // throws here.
        if (taskStatus.getPlat_name().equalsIgnoreCase("JD")) {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.task_jd));
        } else {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.task_tb));
        }
        // search_img is a path appended to Constant.IMAGE_URL.
        imageView.setImageURI(Uri.parse(Constant.IMAGE_URL + taskStatus.getSearch_img()));
        goods_name.setText(taskStatus.getGoods_name());
        // The timestamps are formatted by DateUtils.timedate.
        tv_first_start_time.setText("接手时间: " + DateUtils.timedate(taskStatus.getFirst_start_time()));
        tv_order_sn.setText("任务编号：" + taskStatus.getOrder_sn());
        // An empty trade type description is shown as blank text.
        tv_trans.setText(StringUtils.isEmpty(taskStatus.getTrade_type_des()) ? "" : taskStatus.getTrade_type_des());
        // Html.fromHtml shows the raw number in orange-red between the label and its unit.
        tv_commission.setText(Html.fromHtml("佣金:<font color='#FF4500'>" + taskStatus.getTrade_points() + "</font>符点"));
        tv_pay.setText(Html.fromHtml("垫付:<font color='#FF4500'>" + taskStatus.getOrder_amount() + "</font>元"));

        // The listener is set again on every bind and captures this row's taskStatus, so a reused
        // holder copies the order number it shows now.
        tv_coppy.setOnClickListener((v) -> {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板");
        });

        // Only "1" shows the mark. A null plat_refund throws. INVISIBLE, rather than GONE, keeps
        // the mark's space so the row layout does not shift.
        if (taskStatus.getPlat_refund().equals("1")) {
            iv_plat_refund.setVisibility(View.VISIBLE);
        } else {
            iv_plat_refund.setVisibility(View.INVISIBLE);
        }
        // This is called last, so the status-specific views are set after the shared ones.
        convertStatus(taskStatus, tv_notice, bt);
    }

    /** The notice line and the button of a row, for the order's status. */
    abstract void convertStatus(TaskStatus taskStatus, TextView tv_notice, Button bt);

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_progress_item;
    }
}
