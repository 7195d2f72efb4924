/*
 * Binds display-only list rows for tasks in order statuses 1, 2, 4, 6, 7, 8 and 10, which have no
 * action the user can take. isForViewType admits exactly those trimmed status strings. convert
 * fills the shared row layout and sets a status label on the button without attaching a click
 * handler to it. The notice view is always hidden in these states.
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

public class ProgressOtherStatusDelegate implements ItemViewDelegate<TaskStatus> {

    /**
     * Used for drawables and the clipboard service.
     */
    Context context;

    public ProgressOtherStatusDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(TaskStatus item, int position) {
        if (item.getOrder_status().trim().equals("1"))
            return true;
        if (item.getOrder_status().trim().equals("2"))
            return true;
        if (item.getOrder_status().trim().equals("4"))
            return true;
        if (item.getOrder_status().trim().equals("6"))
            return true;
        if (item.getOrder_status().trim().equals("7"))
            return true;
        if (item.getOrder_status().trim().equals("8"))
            return true;
        if (item.getOrder_status().trim().equals("10"))
            return true;
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TaskStatus taskStatus, int position) {

        MyImageView imageView = holder.getView(R.id.sdv_commodity);
        TextView goods_namr = holder.getView(R.id.tv_commodity_name);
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
        // The platform logo is JD's when the name equals "JD" ignoring case; any other value gets
        // the task_tb drawable.
        if (taskStatus.getPlat_name().equalsIgnoreCase("JD")) {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.task_jd));
        } else {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.task_tb));
        }
        imageView.setImageURI(Uri.parse(Constant.IMAGE_URL + taskStatus.getSearch_img()));
        goods_namr.setText(taskStatus.getGoods_name());
        tv_first_start_time.setText("接手时间: " + DateUtils.timedate(taskStatus.getFirst_start_time()));
        tv_order_sn.setText("任务编号：" + taskStatus.getOrder_sn());
        tv_commission.setText(Html.fromHtml("佣金:<font color='#FF4500'>" + taskStatus.getTrade_points() + "</font>符点"));
        // The description is only written when non-empty; otherwise the view keeps its current
        // text.
        if (!StringUtils.isEmpty(taskStatus.getTrade_type_des())) {
            tv_trans.setText(taskStatus.getTrade_type_des());
        }
        tv_pay.setText(Html.fromHtml("垫付:<font color='#FF4500'>" + taskStatus.getOrder_amount() + "</font>元"));

        // Copies the order number to the clipboard and confirms with a toast.
        tv_coppy.setOnClickListener((v) -> {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板");
        });

        // A plat_refund of exactly "1" shows the badge; any other value hides it while keeping its
        // space.
        if (taskStatus.getPlat_refund().equals("1")) {
            iv_plat_refund.setVisibility(View.VISIBLE);
        } else {
            iv_plat_refund.setVisibility(View.INVISIBLE);
        }
        tv_notice.setVisibility(View.GONE);
        // Uses button_dotask_shaped, whereas the actionable delegates use button_dotask_shap.
        bt.setBackground(context.getResources().getDrawable(R.drawable.button_dotask_shaped));
        // Label mapping: statuses 1 and 2 show "待发货", 4 shows "待返款", 6 and 8 show "已驳回", 7 shows
        // "已完成", and 10 shows "已取消". Because isForViewType admits only these seven values, one
        // branch always sets the text.
        if (taskStatus.getOrder_status().trim().equals("1")) {
            bt.setText("待发货");

        } else if (taskStatus.getOrder_status().trim().equals("2")) {
            bt.setText("待发货");

        } else if (taskStatus.getOrder_status().trim().equals("4")) {
            bt.setText("待返款");

        } else if (taskStatus.getOrder_status().trim().equals("6")) {
            bt.setText("已驳回");

        } else if (taskStatus.getOrder_status().trim().equals("7")) {
            bt.setText("已完成");

        } else if (taskStatus.getOrder_status().trim().equals("8")) {
            bt.setText("已驳回");

        } else if (taskStatus.getOrder_status().trim().equals("10")) {
            bt.setText("已取消");
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_progress_item;
    }
}
