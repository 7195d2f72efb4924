/*
 * Shows the outcome of a payment from the integer "status" extra and, when its button is pressed,
 * sends message code 1 to the network helper's shared handler before closing. The back key is
 * swallowed by an empty onBackPressed, so the button is the only way out of this screen.
 */
package com.valdelix.pcr.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.netwrok.OkHttpHelper;

/**
 * 支付结果
 */
public class PayResultActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.btn_pay_success)
    Button btn_pay_success;
    @Nullable
    @BindView(R.id.iv_pay_state)
    ImageView iv_pay_state;
    @Nullable
    @BindView(R.id.tv_pay_state)
    TextView tv_pay_state;

    /**
     * 1 means success, -1 failure, -2 cancelled; a missing extra reads as 0, which matches none of
     * them and leaves the layout's own text and image.
     */
    private int PAY_STATE = 0;

    private Handler handler= OkHttpHelper.getInstance().getmHandler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // The translucent status bar is applied only on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        ButterKnife.bind(this);

        PAY_STATE = getIntent().getIntExtra("status", 0);
        //status 支付结果反馈的状态
        if (PAY_STATE == 1) {
            tv_pay_state.setText("支付成功");
            iv_pay_state.setImageDrawable(getResources().getDrawable(R.drawable.icon_success_128));
        } else if (PAY_STATE == -1) {
            tv_pay_state.setText("支付失败");
            iv_pay_state.setImageDrawable(getResources().getDrawable(R.drawable.icon_cancel_128));
        } else if (PAY_STATE == -2) {
            tv_pay_state.setText("支付取消");
            iv_pay_state.setImageDrawable(getResources().getDrawable(R.drawable.icon_cancel_128));
        }


        btn_pay_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=Message.obtain();
                message.what=1;
                // The message is sent before finish, so the handler's owner receives code 1 as
                // this screen closes.
                handler.sendMessage(message);

                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
    }

}
