/*
 * Passes a click to onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME ms have passed since
 * the last click it passed on.
 */
package com.valdelix.pcr.ui.widget.inputdialog;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0L;

    @Override
    public void onClick(View view) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks don't reset the timer: after a pass at 5000, a click at 6000 is dropped
        // and one at 6001 passes.
        if (currentTime - this.lastClickTime > MIN_CLICK_DELAY_TIME) {
            this.lastClickTime = currentTime;
            this.onNoDoubleClick(view);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
