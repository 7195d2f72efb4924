/*
 * Shows the confirmation screen after a task's first stage, again reading from
 * DatasManager.taskStatus. When the trade type is "101", it labels the trade type and builds the
 * message from getDelayTimeDec. Any other type gets a "tomorrow" message built from the formatted
 * second-day start time. Both the toolbar back arrow and the back-to-list button post
 * WaddshopEvent, then WallEvent, and finish. The copy button puts the order number on the
 * clipboard. ButterKnife.bind must run before either init method, because both dereference bound
 * fields.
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
import com.valdelix.pcr.evenbus.WaddshopEvent;
import com.valdelix.pcr.evenbus.WallEvent;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.DateUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import de.greenrobot.event.EventBus;

public class CompletedReturnTaskActivity1 extends BaseActivity {
    @Nullable
    @BindView(R.id.rqf_toolbar_c)
    RqfToolbar rqf_toolbar_c;

    @Nullable
    @BindView(R.id.tvTradeType)
    TextView tvTradeType;

    @Nullable
    @BindView(R.id.tv_predict_time)
    TextView tv_predict_time;

    @Nullable
    @BindView(R.id.bt_back_tasklist)
    Button bt_back_tasklist;


    @Nullable
    @BindView(R.id.bt_copy)
    Button bt_copy;

    @Nullable
    @BindView(R.id.tv_order_id)
    TextView tv_order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completedreturntask1);
        ButterKnife.bind(this);
        initToolbar();
        initViewData();
    }

    private void initToolbar() {

        rqf_toolbar_c.getBackButton().setOnClickListener(view -> {
            EventBus.getDefault().post(new WaddshopEvent());
            EventBus.getDefault().post(new WallEvent());
            finish();
        });
    }

    private void initViewData() {
        tv_order_id.setText("任务编号：" + DatasManager.taskStatus.getOrder_sn());
        // s is assigned only in the else branch, because the "101" message uses the delay text
        // directly and needs no date formatting.
        String s;

        if (StringUtils.isEquals("101", DatasManager.taskStatus.getTrade_type())) {
            // tvTradeType is set only for "101"; other types keep the label the layout provides.
            tvTradeType.setText("搜索单");
            // The delay text is inserted exactly as getDelayTimeDec returns it, with no
            // formatting, inside an orange font tag.
            tv_predict_time.setText(Html.fromHtml("任务已提交，请勿将购物车的商品删除，请于(<font color='#ff8c00'>" + DatasManager.taskStatus.getDelayTimeDec() + "</font>)后从淘宝购物车进入商品详情"
                    + "页浏览商品并完成下单;"));
        } else {
            // For every type other than "101", the wait is stated as a time tomorrow, taken from
            // the second-day start time.
            s = DateUtils.timedate(DatasManager.taskStatus.getTwoday_st_time());
            tv_predict_time.setText(Html.fromHtml("第一天任务已完成，请勿将购物车的商品删除，请于明天(<font color='#ff8c00'>" + s + "</font>)"
                    + "后从淘宝购物车进入商品详情"
                    + "页浏览商品并完成下单;"));
        }

        //复制
        bt_copy.setOnClickListener(view -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(DatasManager.taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
        });

        //返回
        bt_back_tasklist.setOnClickListener(view -> {
            // The events are posted before finish, so subscribers receive them while this screen
            // is still closing.
            EventBus.getDefault().post(new WaddshopEvent());
            EventBus.getDefault().post(new WallEvent());
            finish();
        });
    }
}
