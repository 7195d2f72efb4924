/*
 * Binds a RecyclerView of TaskStatus orders for one progress tab, the tab being fixed by the type
 * given at construction. The adapter keeps its own list, fed through addAll, addAllToTop or
 * addAllToBottom. On each bind, RowHolder.bind fills the views of layout_progress_item, then
 * onBindViewHolder sets the button's label and click action. A click stores the order in static
 * state and only then starts the screen, so that order of steps must stay. taskIntent and
 * RowHolder are public static, so the choice of screen and the row views can be used without an
 * instance of this adapter.
 */
package com.valdelix.pcr.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.AppState;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.ui.activity.task.jd.GeneralTaskJDActivity;
import com.valdelix.pcr.ui.activity.task.jd.PicContentJDTaskActivity;
import com.valdelix.pcr.ui.activity.task.taobao.EVMTaskActivity;
import com.valdelix.pcr.ui.activity.task.taobao.GKLTaskActivity;
import com.valdelix.pcr.ui.activity.task.taobao.GeneralTaskActivity;
import com.valdelix.pcr.ui.activity.task.taobao.JHSTaskActivity;
import com.valdelix.pcr.ui.activity.task.taobao.PicContentTaskActivity;
import com.valdelix.pcr.ui.activity.task.taobao.ReturnTaskActivity1;
import com.valdelix.pcr.ui.activity.task.taobao.ReturnTaskActivity2;
import com.valdelix.pcr.ui.activity.task.taobao.TaoBuyTaskActivity;
import com.valdelix.pcr.ui.activity.task.taobao.TwoWordTaskActivity;
import com.valdelix.pcr.ui.fragment.taskProgress.Delegates.ProgressWaitReceiveDelegate;
import com.valdelix.pcr.ui.widget.MyImageView;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the older progress tabs that act on an order: type 0 待加购 and 1 待下单 open the task's
 * own screen (by trade type, see {@link #taskIntent}), type 2 待收货 opens the receipt and review
 * screen of the order's comments_type.
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.RowHolder> {

    private final Context context;
    private final List<TaskStatus> data = new ArrayList<>();
    /**
     * Any value other than 0 or 1 gets the "确认收货" label, but a click takes the receipt path only
     * for exactly 2; any other value opens the task screen from taskIntent.
     */
    private final int type;

    public CartAdapter(Context context, List<TaskStatus> list, int type) {
        this.context = context;
        this.type = type;
        // The rows are copied into data, so later adds or removals on the caller's list do not
        // reach the adapter.
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * The older per-type task screen of an order, with its order_sn as the "order_sn" extra; the
     * screens also read AppState.taskStatus, which the caller sets. JD orders: picture reviews
     * (comments_type 2xx) → PicContentJDTaskActivity, others → GeneralTaskJDActivity. Taobao: 103
     * 回访 → ReturnTaskActivity1 or, on day 2, ReturnTaskActivity2; 105 聚划算 → JHSTaskActivity;
     * 106 淘抢购 → TaoBuyTaskActivity; any other type by its search: QR code (search_type 2) →
     * EVMTaskActivity, 淘口令 (3) → GKLTaskActivity, two keywords (4) → TwoWordTaskActivity, a
     * keyword → PicContentTaskActivity for picture reviews, else GeneralTaskActivity.
     */
    public static Intent taskIntent(Context context, TaskStatus taskStatus) {
        // Every field is trimmed and null turned into "" first, so a missing trade or search type
        // matches no case and falls to the last branch.
        String trade = trim(taskStatus.getTrade_type());
        String search = trim(taskStatus.getSearch_type());
        // Any comments_type that starts with "2" counts as a picture review: "201" or "2" does,
        // while "102" and null do not.
        boolean picReview = trim(taskStatus.getComments_type()).startsWith("2");
        Class<?> screen;
        // The platform is tested first, so a JD order always gets a JD screen whatever its trade
        // or search type; after that, trade types 103, 105 and 106 win over any search type.
        if ("jd".equalsIgnoreCase(trim(taskStatus.getPlat_name()))) {
            screen = picReview ? PicContentJDTaskActivity.class : GeneralTaskJDActivity.class;
        } else if (trade.equals("103")) {
            // Only a day_index of exactly "2" after trimming picks the second return screen; "1",
            // "3" and null all open ReturnTaskActivity1.
            screen = "2".equals(trim(taskStatus.getDay_index())) ? ReturnTaskActivity2.class : ReturnTaskActivity1.class;
        } else if (trade.equals("105")) {
            screen = JHSTaskActivity.class;
        } else if (trade.equals("106")) {
            screen = TaoBuyTaskActivity.class;
        } else if (search.equals("2")) {
            screen = EVMTaskActivity.class;
        } else if (search.equals("3")) {
            screen = GKLTaskActivity.class;
        } else if (search.equals("4")) {
            screen = TwoWordTaskActivity.class;
        } else {
            // Example: a taobao order with trade type 101, search type 1 and comments_type 201
            // reaches this branch and opens PicContentTaskActivity.
            screen = picReview ? PicContentTaskActivity.class : GeneralTaskActivity.class;
        }
        Intent intent = new Intent(context, screen);
        intent.putExtra("order_sn", taskStatus.getOrder_sn());
        return intent;
    }

    /**
     * Null-safe trim used by the comparisons here, so a field that is absent compares as ""
     * instead of throwing.
     */
    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Returns the live backing list, not a copy: changes made through it alter the rows, and they
     * are drawn only after the adapter is notified.
     */
    public List<TaskStatus> getData() {
        return data;
    }

    /**
     * Neither clear nor addAll redraws; the changed rows show on the next notify.
     */
    public void clear() {
        data.clear();
    }

    public void addAll(List<TaskStatus> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    /** Puts the rows above the ones shown (pull-down refresh) and redraws. */
    public void addAllToTop(List<TaskStatus> list) {
        // Example: rows [A, B] plus [X, Y] become [X, Y, A, B]; notifyDataSetChanged redraws every
        // row rather than reporting an insert.
        if (list != null) {
            data.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    /** Puts the rows below the ones shown (load more) and redraws. */
    public void addAllToBottom(List<TaskStatus> list) {
        if (list != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.layout_progress_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Captured for this bind, so the click listener below acts on the order bound to this
        // position at bind time.
        TaskStatus taskStatus = data.get(position);
        holder.bind(context, taskStatus);
        // Enabled state and background are reset on every bind, so each row starts from the same
        // look whatever the holder showed before.
        holder.bt.setEnabled(true);
        holder.bt.setBackground(context.getResources().getDrawable(R.drawable.button_dotask_shap));
        switch (type) {
            case 0:
                holder.bt.setText("去加购");
                break;
            case 1:
                holder.bt.setText("去下单");
                break;
            default:
                holder.bt.setText("确认收货");
                break;
        }
        // Set after bind, which cleared the button's listener, so bind has to run first or this
        // listener would be removed.
        holder.bt.setOnClickListener(v -> {
            // Assigned before startActivity, so the order is in place when the started screen
            // reads it.
            AppState.taskStatus = taskStatus;
            if (type == 2) {
                // The receipt screens read the order from DatasManager.taskStatus.
                DatasManager.taskStatus = taskStatus;
                context.startActivity(ProgressWaitReceiveDelegate.receiptIntent(context, taskStatus));
            } else {
                context.startActivity(taskIntent(context, taskStatus));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The views of R.layout.layout_progress_item, shared by the older progress adapters.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        MyImageView sdv_commodity;
        TextView tv_commodity_name;
        TextView tv_first_start_time;
        TextView tv_order_sn;
        TextView tv_copy;
        TextView tvTradeTypeDesc;
        TextView tv_commission;
        TextView tv_pay;
        ImageView iv_plat_refund;
        ImageView iv_plat;
        Button bt;
        TextView tv_notice;

        public RowHolder(View itemView) {
            super(itemView);
            sdv_commodity = itemView.findViewById(R.id.sdv_commodity);
            tv_commodity_name = itemView.findViewById(R.id.tv_commodity_name);
            tv_first_start_time = itemView.findViewById(R.id.tv_first_start_time);
            tv_order_sn = itemView.findViewById(R.id.tv_order_sn);
            tv_copy = itemView.findViewById(R.id.tv_copy);
            tvTradeTypeDesc = itemView.findViewById(R.id.tvTradeTypeDesc);
            tv_commission = itemView.findViewById(R.id.tv_commission);
            tv_pay = itemView.findViewById(R.id.tv_pay);
            iv_plat_refund = itemView.findViewById(R.id.iv_plat_refund);
            iv_plat = itemView.findViewById(R.id.iv_plat);
            bt = itemView.findViewById(R.id.bt);
            tv_notice = itemView.findViewById(R.id.tv_notice);
        }

        /** Fills every view but the button, and clears a click listener left by a reused row. */
        void bind(Context context, TaskStatus taskStatus) {
            iv_plat.setImageDrawable(context.getResources().getDrawable(
                    "jd".equalsIgnoreCase(taskStatus.getPlat_name()) ? R.drawable.task_jd : R.drawable.task_tb));
            sdv_commodity.setImageURI(Uri.parse(ApiConfig.IMAGE_URL + taskStatus.getSearch_img()));
            tv_commodity_name.setText(taskStatus.getGoods_name());
            tv_first_start_time.setText("接手时间: " + DateUtils.timedate(taskStatus.getFirst_start_time()));
            tv_order_sn.setText("任务编号：" + taskStatus.getOrder_sn());
            tvTradeTypeDesc.setText(StringUtils.isEmpty(taskStatus.getTrade_type_des()) ? "" : taskStatus.getTrade_type_des());
            // Html.fromHtml renders the font tag, so only the number takes the color and the
            // labels keep the default text color.
            tv_commission.setText(Html.fromHtml("佣金:<font color='#FF4500'>" + taskStatus.getTrade_points() + "</font>符点"));
            tv_pay.setText(Html.fromHtml("垫付:<font color='#FF4500'>" + taskStatus.getOrder_amount() + "</font>元"));
            // INVISIBLE, not GONE, so the refund icon keeps its space and the row layout is the
            // same with or without it.
            iv_plat_refund.setVisibility("1".equals(taskStatus.getPlat_refund()) ? View.VISIBLE : View.INVISIBLE);
            // The deadline notice shows only for an order_status of "0" that has a cancel date;
            // every other row hides it, which also clears a notice left on a recycled row.
            if (!StringUtils.isEmpty(taskStatus.getWill_cancel_date()) && "0".equals(trim(taskStatus.getOrder_status()))) {
                tv_notice.setVisibility(View.VISIBLE);
                tv_notice.setText("请在" + DateUtils.timedate(taskStatus.getWill_cancel_date()) + "前完成任务，否则任务将会被自动取消");
            } else {
                tv_notice.setVisibility(View.GONE);
            }
            // Rebound on every bind, so a reused row copies its current order_sn and not the one
            // it showed before.
            tv_copy.setOnClickListener(v -> {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(taskStatus.getOrder_sn());
                RunUIToastUtils.setToast("已复制到剪贴板");
            });
            bt.setOnClickListener(null);
        }
    }
}
