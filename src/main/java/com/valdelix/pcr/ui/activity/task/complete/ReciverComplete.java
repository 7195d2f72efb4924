/*
 * Shows when the merchant is expected to confirm the refund and how much will be refunded. The
 * values come from a Bundle passed under the intent extra "bundle". The time is formatted by
 * DateUtils.timet, and the money is shown as given, both in orange. The toolbar back arrow and the
 * back-to-task-progress button both post WcommentsEvent and then WallEvent before finishing.
 */
package com.valdelix.pcr.ui.activity.task.complete;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.evenbus.WallEvent;
import com.valdelix.pcr.evenbus.WcommentsEvent;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.utils.DateUtils;

import de.greenrobot.event.EventBus;

public class ReciverComplete extends BaseActivity {

    @Nullable
    @BindView(R.id.rqf_toolbar_s)
    RqfToolbar rqf_toolbar_s;

    @Nullable
    @BindView(R.id.tv_text)
    TextView tv_text;

    @Nullable
    @BindView(R.id.bt_back_taskprogress)
    Button bt_back_taskprogress;

    /**
     * These fields are kept because onCreate reads them from the intent before initViewData builds
     * the text from them.
     */
    private Bundle bundle;
    private String time;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recivercomplete);
        ButterKnife.bind(this);
        // The caller must supply a Bundle under "bundle" holding "time" and "money"; a missing key
        // reads as null.
        this.bundle = getIntent().getBundleExtra("bundle");
        time = bundle.getString("time");
        money = bundle.getString("money");

        initToolbar();
        initViewData();
    }

    private void initToolbar() {

        rqf_toolbar_s.getBackButton().setOnClickListener(view -> {
            EventBus.getDefault().post(new WcommentsEvent());
            EventBus.getDefault().post(new WallEvent());
            finish();
        });
    }

    private void initViewData() {
        // The raw time string from the intent is converted for display here, before it is placed
        // in the message.
        String g = DateUtils.timet(time);

        // String concatenation prints a null money value as the text "null".
        tv_text.setText(Html.fromHtml("商家预计在<font color='#ff8c00'>" + g + " </font>前确认返款(国家法定节假日和双休日顺延)" + "  返款金额：<font color='#ff8c00'>" + money + "</font>元"));

        // This button repeats the toolbar back arrow's steps, so both exits notify the same
        // subscribers in the same order.
        bt_back_taskprogress.setOnClickListener(view -> {
            EventBus.getDefault().post(new WcommentsEvent());
            EventBus.getDefault().post(new WallEvent());
            finish();
        });
    }
}
