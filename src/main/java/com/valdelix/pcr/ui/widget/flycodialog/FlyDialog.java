/*
 * Prize dialog that shows an image and a line of text, slides in from the top and flips away on
 * exit. onCreateView must inflate the layout first, because setUiBeforShow looks up the image,
 * text and close button in it. setUiBeforShow then fills them and starts a countdown. The dialog
 * closes when the countdown finishes or when the close button is tapped.
 */
package com.valdelix.pcr.ui.widget.flycodialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelix.pcr.R;

public class FlyDialog extends BaseDialog<FlyDialog> implements View.OnClickListener {
    private Drawable drawable;
    private String text;//中奖文本
    /**
     * Counted in seconds; countDownTimer multiplies it by 1000, so four seconds becomes 4000 ms in
     * total.
     */
    private int countdown = 4;//计时四秒
    private CountDownTimer countDownTimer;

    public FlyDialog(Context context, Drawable drawable, String text) {
        super(context);
        this.drawable = drawable;
        this.text = text;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new SlideTopEnter());
        dismissAnim(new FlipHorizontalExit());
        view = View.inflate(mContext, R.layout.layout_prize, null);
        return view;
    }

    private void countDownTimer() {
        // Ticks come once a second. millisUntilFinished / 1000 is integer division, so 2999 ms
        // left shows as 2 seconds.
        countDownTimer = new CountDownTimer(countdown * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                bt_close.setText(millisUntilFinished / 1000 + "秒后自动关闭");
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
    }

    ImageView iv;
    TextView tv_text;
    Button bt_close;
    View view;

    @Override
    public void setUiBeforShow() {
        iv = (ImageView) view.findViewById(R.id.iv);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        iv.setImageDrawable(drawable);
        tv_text.setText(text);
        bt_close = (Button) view.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(this);
        // The timer starts only here, so onClick relies on setUiBeforShow having run first.
        countDownTimer();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close:
                dismiss();
                // Cancelling stops the pending ticks and onFinish, which would otherwise call
                // dismiss a second time.
                countDownTimer.cancel();
                break;
        }
    }
}
