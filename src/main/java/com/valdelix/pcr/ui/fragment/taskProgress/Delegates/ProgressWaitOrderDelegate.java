package com.valdelix.pcr.ui.fragment.taskProgress.Delegates;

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
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Row delegate for tasks still in progress (order status "0") of any trade type but "116", which
 * ProgressWaitAddCommentDelegate takes. The button re-enters the task in Taskactivity. A two-day
 * task on its first day (is_cart_order "1") reads 待加购, every other one 待下单.
 */
public class ProgressWaitOrderDelegate implements ItemViewDelegate<TaskStatus> {

    Context context;

    public ProgressWaitOrderDelegate(Context context) {
        this.context = context;
    }

    /**
     * Whether the task waits for its add-to-cart day: a two-day task (is_cart_order "1") not yet
     * on day 2.
     */
    public static boolean isWaitAddCart(TaskStatus taskStatus) {
        return "1".equals(trim(taskStatus.getIs_cart_order())) && !"2".equals(trim(taskStatus.getDay_index()));
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    @Override
    public boolean isForViewType(TaskStatus item, int position) {
        // Disjoint from ProgressWaitAddCommentDelegate, which takes "0" with trade type 116.
        return item.getOrder_status().trim().equals("0") && !item.getTrade_type().trim().equals("116");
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
        if (taskStatus.getPlat_name().equalsIgnoreCase("JD")) {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.task_jd));
        } else {
            iv_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.task_tb));
        }
        imageView.setImageURI(Uri.parse(Constant.IMAGE_URL + taskStatus.getSearch_img()));
        goods_name.setText(taskStatus.getGoods_name());
        tv_first_start_time.setText("接手时间: " + DateUtils.timedate(taskStatus.getFirst_start_time()));
        tv_order_sn.setText("任务编号：" + taskStatus.getOrder_sn());
        tv_trans.setText(StringUtils.isEmpty(taskStatus.getTrade_type_des()) ? "" : taskStatus.getTrade_type_des());
        tv_commission.setText(Html.fromHtml("佣金:<font color='#FF4500'>" + taskStatus.getTrade_points() + "</font>符点"));
        tv_pay.setText(Html.fromHtml("垫付:<font color='#FF4500'>" + taskStatus.getOrder_amount() + "</font>元"));

        tv_coppy.setOnClickListener((v) -> {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板");
        });

        if (taskStatus.getPlat_refund().equals("1")) {
            iv_plat_refund.setVisibility(View.VISIBLE);
        } else {
            iv_plat_refund.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isEmpty(taskStatus.getWill_cancel_date())) {
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.setText("请在" + DateUtils.timedate(taskStatus.getWill_cancel_date()) + "前完成任务，否则任务将会被自动取消");
        } else {
            tv_notice.setVisibility(View.GONE);
        }
        bt.setText(isWaitAddCart(taskStatus) ? "待加购" : "待下单");
        bt.setBackground(context.getResources().getDrawable(R.drawable.button_dotask_shap));
        bt.setEnabled(true);
        bt.setOnClickListener((v) -> {
            // As in ProgressWaitAddCommentDelegate: the Intent has no extras, Taskactivity reads the
            // task from DatasManager.taskStatus and loads its details by order_sn.
            DatasManager.taskStatus = taskStatus;
            context.startActivity(new Intent(context, Taskactivity.class));
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_progress_item;
    }
}
