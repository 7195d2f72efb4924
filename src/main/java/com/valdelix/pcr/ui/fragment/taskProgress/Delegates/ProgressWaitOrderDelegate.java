/*
 * Draws rows of tasks still in progress. isForViewType selects them, and convertStatus sets a
 * deadline notice and a button label from isWaitAddCart. The button hands the task to Taskactivity
 * through the shared DatasManager.taskStatus field. isWaitAddCart is static, so it can be used
 * without a delegate.
 */
package com.valdelix.pcr.ui.fragment.taskProgress.Delegates;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.task.TaskStatus;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.ui.activity.task.taobao.Taskactivity;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

/**
 * Row delegate for tasks still in progress (order status "0") of any trade type but "116", which
 * ProgressWaitAddCommentDelegate takes. The button re-enters the task in Taskactivity. A two-day
 * task on its first day (is_cart_order "1") reads 待加购, every other one 待下单.
 */
public class ProgressWaitOrderDelegate extends ProgressRowDelegate {

    public ProgressWaitOrderDelegate(Context context) {
        super(context);
    }

    /**
     * Whether the task waits for its add-to-cart day: a two-day task (is_cart_order "1") not yet
     * on day 2.
     */
    public static boolean isWaitAddCart(TaskStatus taskStatus) {
        // For example, is_cart_order "1" with day_index "1" gives true (待加购). With day_index "2"
        // it gives false. A null or blank is_cart_order gives false (待下单).
        return "1".equals(trim(taskStatus.getIs_cart_order())) && !"2".equals(trim(taskStatus.getDay_index()));
    }

    private static String trim(String value) {
        // A null value counts as "", so fields the server leaves out never throw.
        return value == null ? "" : value.trim();
    }

    /**
     * Both fields are trimmed and must not be null. ProgressListFragment's hasDelegate drops rows
     * with a null order status or trade type before this is called.
     */
    @Override
    public boolean isForViewType(TaskStatus item, int position) {
        // Disjoint from ProgressWaitAddCommentDelegate, which takes "0" with trade type 116.
        return item.getOrder_status().trim().equals("0") && !item.getTrade_type().trim().equals("116");
    }

    @Override
    void convertStatus(TaskStatus taskStatus, TextView tv_notice, Button bt) {
        // The notice is hidden again when there is no cancel date, because a reused holder may
        // still show an earlier row's deadline.
        if (!StringUtils.isEmpty(taskStatus.getWill_cancel_date())) {
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.setText("请在" + DateUtils.timedate(taskStatus.getWill_cancel_date()) + "前完成任务，否则任务将会被自动取消");
        } else {
            tv_notice.setVisibility(View.GONE);
        }
        bt.setText(isWaitAddCart(taskStatus) ? "待加购" : "待下单");
        // The background and enabled state are set on every bind, so a reused button always starts
        // from the active look.
        bt.setBackground(context.getResources().getDrawable(R.drawable.button_dotask_shap));
        bt.setEnabled(true);
        bt.setOnClickListener((v) -> {
            // As in ProgressWaitAddCommentDelegate: the Intent has no extras, Taskactivity reads the
            // task from DatasManager.taskStatus and loads its details by order_sn.
            DatasManager.taskStatus = taskStatus;
            context.startActivity(new Intent(context, Taskactivity.class));
        });
    }
}
