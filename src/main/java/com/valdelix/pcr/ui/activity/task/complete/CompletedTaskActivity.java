/*
 * Shows the summary for a finished task: the order number, the principal the user advanced
 * (order_amount), and the commission earned (trade_points), all read from DatasManager.taskStatus.
 * The two exits behave differently: the toolbar back arrow posts HomeEvent before finishing, while
 * the back-to-list button only finishes. The copy button copies the order number and shows a
 * toast.
 */
package com.valdelix.pcr.ui.activity.task.complete;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.HomeEvent;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.RunUIToastUtils;

import de.greenrobot.event.EventBus;

public class CompletedTaskActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.rqf_toolbar_c)
    RqfToolbar rqf_toolbar_c;

    @Nullable
    @BindView(R.id.bt_back_tasklist)
    Button bt_back_tasklist;

    @Nullable
    @BindView(R.id.bt_copy)
    Button bt_copy;

    @Nullable
    @BindView(R.id.comorder_id)
    TextView comorderId;

    @Nullable
    @BindView(R.id.tv_pay)
    TextView tv_pay;

    @Nullable
    @BindView(R.id.tv_get_commission)
    TextView tv_get_commission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completedtask);
        // Binding must precede initToolbar and initViewData, which dereference the bound fields.
        ButterKnife.bind(this);

        initToolbar();
        initViewData();
    }

    private void initToolbar() {
        rqf_toolbar_c.getBackButton().setOnClickListener(view -> {
            EventBus.getDefault().post(new HomeEvent());
            finish();
        });
    }

    private void initViewData() {

        comorderId.setText(String.format("任务编号：" + DatasManager.taskStatus.getOrder_sn()));
        // Both amounts are inserted exactly as the getters return them, with no rounding or number
        // formatting, inside orange font tags that Html.fromHtml renders.
        tv_pay.setText(Html.fromHtml("垫付本金：<font color='#ff8c00'>"
                + DatasManager.taskStatus.getOrder_amount() + "</font> 元"));
        tv_get_commission.setText(Html.fromHtml("获得佣金：<font color='#ff8c00'>"
                + DatasManager.taskStatus.getTrade_points() + "</font> 符点"));

        //返回任务列表
        bt_back_tasklist.setOnClickListener(view -> {
            // No event is posted on this path, unlike the toolbar back arrow, which posts
            // HomeEvent first.
            finish();
        });

        //复制
        bt_copy.setOnClickListener(view -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The order number is copied as plain text, the same value shown after the task-number
            // label.
            cmb.setText(DatasManager.taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
        });
    }
}
