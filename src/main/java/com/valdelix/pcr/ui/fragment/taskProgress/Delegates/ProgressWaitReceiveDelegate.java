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
import com.valdelix.pcr.ui.activity.task.commenttype.TakeOverVideoDetail;
import com.valdelix.pcr.ui.activity.task.commenttype.TakeoverDetail;
import com.valdelix.pcr.ui.activity.task.commenttype.TakeoverDetail_TQG;
import com.valdelix.pcr.ui.activity.task.commenttype.TakeoverPicDetail;
import com.valdelix.pcr.ui.activity.task.commenttype.TakeoverPicDetail_TQG;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Row delegate for orders waiting to be received (order status ApiConfig.takeOverStatus). Its
 * button opens the receipt and review screen that fits the order's comments_type. The progress
 * lists try it before ProgressOtherStatusDelegate only in the 待收货 tab; elsewhere it takes only a
 * status the other delegates leave.
 */
public class ProgressWaitReceiveDelegate implements ItemViewDelegate<TaskStatus> {

    Context context;

    public ProgressWaitReceiveDelegate(Context context) {
        this.context = context;
    }

    /**
     * The receipt screen for the order, with its comments_type as the "comments_type" extra:
     * a video review (is_video "1") → TakeOverVideoDetail; picture types (2xx) → TakeoverPicDetail;
     * text types (1xx) → TakeoverDetail. 淘抢购 orders (trade type 106) load through
     * order/order_info_tqg, so they get the _TQG screens.
     */
    public static Intent receiptIntent(Context context, TaskStatus taskStatus) {
        String commentsType = StringUtils.isEmpty(taskStatus.getComments_type()) ? "100" : taskStatus.getComments_type().trim();
        boolean tqg = taskStatus.getTrade_type() != null && taskStatus.getTrade_type().trim().equals("106");
        Class<?> screen;
        if ("1".equals(taskStatus.getIs_video())) {
            screen = TakeOverVideoDetail.class;
        } else if (commentsType.startsWith("2")) {
            screen = tqg ? TakeoverPicDetail_TQG.class : TakeoverPicDetail.class;
        } else {
            screen = tqg ? TakeoverDetail_TQG.class : TakeoverDetail.class;
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra("comments_type", commentsType);
        return intent;
    }

    @Override
    public boolean isForViewType(TaskStatus item, int position) {
        return item.getOrder_status().trim().equals(ApiConfig.takeOverStatus);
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
        // can_received "0" means the goods may not be signed for yet; the row then waits, and
        // says from when on if can_receive_time is known.
        boolean canReceive = !"0".equals(taskStatus.getCan_received());
        if (!canReceive && !StringUtils.isEmpty(taskStatus.getCan_receive_time())) {
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.setText("请在" + DateUtils.timedate(taskStatus.getCan_receive_time()) + "后确认收货");
        } else {
            tv_notice.setVisibility(View.GONE);
        }
        bt.setText(canReceive ? "确认收货" : "待收货");
        bt.setBackground(context.getResources().getDrawable(canReceive ? R.drawable.button_dotask_shap : R.drawable.button_dotask_shaped));
        bt.setEnabled(canReceive);
        bt.setOnClickListener((v) -> {
            // The receipt screens read the order from DatasManager.taskStatus and reload it.
            DatasManager.taskStatus = taskStatus;
            context.startActivity(receiptIntent(context, taskStatus));
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_progress_item;
    }
}
