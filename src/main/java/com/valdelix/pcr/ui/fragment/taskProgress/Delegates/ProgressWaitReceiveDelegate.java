/*
 * Draws rows of orders waiting for receipt. isForViewType matches the status, and convertStatus
 * enables the button only once the order may be received. The button stores the order in
 * DatasManager.taskStatus and starts the screen that receiptIntent picks. receiptIntent is static,
 * so it can be used without a delegate.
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
import com.valdelix.pcr.ui.activity.task.commenttype.TakeOverVideoDetail;
import com.valdelix.pcr.ui.activity.task.commenttype.TakeoverDetail;
import com.valdelix.pcr.ui.activity.task.commenttype.TakeoverDetail_TQG;
import com.valdelix.pcr.ui.activity.task.commenttype.TakeoverPicDetail;
import com.valdelix.pcr.ui.activity.task.commenttype.TakeoverPicDetail_TQG;
import com.valdelix.pcr.utils.ApiConfig;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.StringUtils;

/**
 * Row delegate for orders waiting to be received (order status ApiConfig.takeOverStatus). Its
 * button opens the receipt and review screen that fits the order's comments_type. The progress
 * lists try it before ProgressOtherStatusDelegate only in the 待收货 tab; elsewhere it takes only a
 * status the other delegates leave.
 */
public class ProgressWaitReceiveDelegate extends ProgressRowDelegate {

    public ProgressWaitReceiveDelegate(Context context) {
        super(context);
    }

    /**
     * The receipt screen for the order, with its comments_type as the "comments_type" extra:
     * a video review (is_video "1") → TakeOverVideoDetail; picture types (2xx) → TakeoverPicDetail;
     * text types (1xx) → TakeoverDetail. 淘抢购 orders (trade type 106) load through
     * order/order_info_tqg, so they get the _TQG screens.
     */
    public static Intent receiptIntent(Context context, TaskStatus taskStatus) {
        // A missing comments_type defaults to "100". The value is trimmed and then sent on as the
        // extra.
        String commentsType = StringUtils.isEmpty(taskStatus.getComments_type()) ? "100" : taskStatus.getComments_type().trim();
        // A null trade type counts as not 106.
        boolean tqg = taskStatus.getTrade_type() != null && taskStatus.getTrade_type().trim().equals("106");
        Class<?> screen;
        // is_video "1" wins over comments_type and trade type; it is not trimmed. For example,
        // is_video "1" with "201" opens TakeOverVideoDetail. Without video, "201" with trade type
        // 106 opens TakeoverPicDetail_TQG, and "100" without 106 opens TakeoverDetail.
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
        // The trimmed status must equal ApiConfig.takeOverStatus exactly. A null status throws
        // here, and hasDelegate in ProgressListFragment keeps such rows from reaching this.
        return item.getOrder_status().trim().equals(ApiConfig.takeOverStatus);
    }

    @Override
    void convertStatus(TaskStatus taskStatus, TextView tv_notice, Button bt) {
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
        // A disabled button does not deliver clicks, so the listener below only fires when
        // canReceive is true.
        bt.setEnabled(canReceive);
        bt.setOnClickListener((v) -> {
            // The receipt screens read the order from DatasManager.taskStatus and reload it.
            DatasManager.taskStatus = taskStatus;
            context.startActivity(receiptIntent(context, taskStatus));
        });
    }
}
