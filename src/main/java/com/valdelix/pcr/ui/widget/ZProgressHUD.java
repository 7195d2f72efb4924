/*
 * Builds the whole spinner dialog in its constructor: it applies the dialog style, drops the title
 * bar, inflates the spinner layout and makes the window background transparent so that only the
 * rounded panel shows.
 */
package com.valdelix.pcr.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.valdelix.pcr.R;

/**
 * Loading dialog: a spinner with "加载中..." on a dark rounded panel. Touches outside do not close it;
 * back does.
 */
public class ZProgressHUD extends Dialog {

    public ZProgressHUD(Context context) {
        super(context, R.style.MyDiaglog);
        // The title feature must be requested before setContentView, because Android refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_progress_hud);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }
}
