/*
 * Shows the confirmation screen after day one of a two-day task, using data from the shared
 * DatasManager.taskStatus. onCreate binds the views, wires the toolbar, then fills the text and
 * button handlers. The message embeds the formatted second-day start time, and its wording and the
 * toolbar title depend on whether the trade type is "109". Both back paths post WaddshopEvent and
 * then WallEvent on the default EventBus before finishing, so subscribers hear of them before the
 * screen closes. DatasManager.taskStatus must be populated before this activity starts, because
 * every value is read from it.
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

public class CompletedCompetingTaskDay1 extends BaseActivity {

    @Nullable
    @BindView(R.id.rqf_toolbar_c)
    RqfToolbar rqf_toolbar_c;

    @Nullable
    @BindView(R.id.tv_order_id)
    TextView tv_order_id;

    @Nullable
    @BindView(R.id.tv_predict_time)
    TextView tv_predict_time;

    @Nullable
    @BindView(R.id.bt_back_tasklist)
    TextView bt_back_tasklist;

    @Nullable
    @BindView(R.id.bt_copy)
    Button bt_copy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_competing_task_day1);
        // Binding must come after setContentView so the views exist, and before both init methods,
        // which dereference the bound fields.
        ButterKnife.bind(this);

        initToolbar();
        initViewData();
    }

    private void initToolbar() {

        // The toolbar back arrow does the same as the back-to-list button below: it posts both
        // events in the same order and then closes.
        rqf_toolbar_c.getBackButton().setOnClickListener(view -> {
            EventBus.getDefault().post(new WaddshopEvent());
            EventBus.getDefault().post(new WallEvent());
            finish();
        });
    }

    private void initViewData() {

        // The second-day start time is formatted once here and reused by both message branches.
        String s = DateUtils.timedate(DatasManager.taskStatus.getTwoday_st_time());
        tv_order_id.setText("任务编号：" + DatasManager.taskStatus.getOrder_sn());
        // Only trade type "109" changes the toolbar title; for other types the title is left as
        // the layout defines it.
        if (StringUtils.isEquals("109", DatasManager.taskStatus.getTrade_type())) {
            rqf_toolbar_c.setTitle("引流任务详情");
            // Html.fromHtml turns the font tag into a coloured span, so only the time inside the
            // brackets shows in orange.
            tv_predict_time.setText(Html.fromHtml("第一天任务已完成，请在" + "(<font color='#ff8c00'>" + s + "</font>)" + "后" +
                    "通过购物车找到任务商品，完成旺旺客服聊天和下单，下单完成后，请回到平台，" +
                    "填写您的订单号和实际付款金额"));
        } else {
            tv_predict_time.setText(Html.fromHtml("第一天任务已完成，请在" + "(<font color='#ff8c00'>" + s + "</font>)" + "后" +
                    "通过浏览竞品找到任务商品，完成旺旺客服聊天和下单，下单完成后，请回到平台，" +
                    "填写您的订单号和实际付款金额"));
        }

        //复制
        bt_copy.setOnClickListener(view -> {
            // The order number is copied as plain text, and a toast tells the user it can be
            // pasted by long-pressing a search box.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(DatasManager.taskStatus.getOrder_sn());
            RunUIToastUtils.setToast("已复制到剪贴板，长按手机搜索框选择粘贴");
        });

        //返回
        bt_back_tasklist.setOnClickListener(view -> {
            EventBus.getDefault().post(new WaddshopEvent());
            EventBus.getDefault().post(new WallEvent());
            finish();
        });
    }

}
