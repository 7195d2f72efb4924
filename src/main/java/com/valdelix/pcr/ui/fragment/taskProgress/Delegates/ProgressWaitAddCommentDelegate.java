/*
 * Binds list rows for follow-up comment tasks (trade type "116") that are still at order status
 * "0". It fills the shared row layout and shows a notice with the automatic cancel deadline. When
 * the button is tapped, the row is stored in the static DatasManager.taskStatus and Taskactivity
 * is started. The Intent carries no extras, so the chosen row is left in that shared field.
 */
package com.valdelix.pcr.ui.fragment.taskProgress.Delegates;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.ui.activity.task.taobao.Taskactivity;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.ui.widget.ZProgressHUD;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ProgressWaitAddCommentDelegate implements ItemViewDelegate<TaskStatus> {

    /**
     * Used for drawables, the clipboard service and starting the task activity.
     */
    Context context;
    private Dialog loadDialog;

    public ProgressWaitAddCommentDelegate(Context context) {
        this.context = context;
        loadDialog = new ZProgressHUD(context);
    }

    @Override
    public boolean isForViewType(TaskStatus item, int position) {
        if (item.getTrade_type().trim().equals("116")
                && item.getOrder_status().trim().equals("0"))
            return true;

        return false;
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
        // Any platform name other than "JD" (case-insensitive) shows the task_tb logo.
        if (taskStatus.getPlat_name().equalsIgnoreCase("JD")) {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.task_jd));
        } else {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.task_tb));
        }
        imageView.setImageURI(Uri.parse(Constant.IMAGE_URL + taskStatus.getSearch_img()));
        goods_name.setText(taskStatus.getGoods_name());
        tv_first_start_time.setText("接手时间: " + DateUtils.timedate(taskStatus.getFirst_start_time()));
        tv_order_sn.setText("任务编号：" + taskStatus.getOrder_sn());
        // The description is written only when non-empty; otherwise the view keeps its current
        // text.
        if (!StringUtils.isEmpty(taskStatus.getTrade_type_des())) {
            tv_trans.setText(taskStatus.getTrade_type_des());
        }
        tv_commission.setText(Html.fromHtml("佣金:<font color='#FF4500'>" + taskStatus.getTrade_points() + "</font>符点"));
        // Unlike the other delegates, the advance shown here comes from getPrice rather than
        // getOrder_amount.
        tv_pay.setText(Html.fromHtml("垫付:<font color='#FF4500'>" + taskStatus.getPrice() + "</font>元"));

        tv_coppy.setOnClickListener((v) -> {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板");
        });

        // The refund badge is visible only for plat_refund "1"; otherwise it is invisible but
        // still occupies its space.
        if (taskStatus.getPlat_refund().equals("1")) {
            iv_plat_refund.setVisibility(View.VISIBLE);
        } else {
            iv_plat_refund.setVisibility(View.INVISIBLE);
        }
        // The notice is made visible, but its text is set only when will_cancel_date is non-empty.
        // Otherwise it shows whatever text the view already had.
        tv_notice.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(taskStatus.getWill_cancel_date())) {
            tv_notice.setText("请在" + DateUtils.timedate(taskStatus.getWill_cancel_date()) + "前完成任务，否则任务将会被自动取消");
        }
        bt.setText("待追评");
        bt.setBackground(context.getResources().getDrawable(R.drawable.button_dotask_shap));
        // The button is explicitly enabled so this row stays actionable.
        bt.setEnabled(true);
        bt.setOnClickListener((v) -> {
            // The row is stored before the activity starts, so it is already in place when
            // Taskactivity is created.
            DatasManager.taskStatus = taskStatus;
            context.startActivity(new Intent(context, Taskactivity.class));
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_progress_item;
    }
}
