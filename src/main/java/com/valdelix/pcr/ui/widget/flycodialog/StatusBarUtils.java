/*
 * Reads the status bar height from the platform's own dimension resource.
 */
package com.valdelix.pcr.ui.widget.flycodialog;

import android.content.Context;

/**
 * Status bar measurements for screens that draw under a translucent status bar.
 */
public class StatusBarUtils {

    /**
     * The status bar height in px from the system dimension, or 0 when the system has none.
     */
    public static int getHeight(Context context) {
        // getIdentifier returns 0 when the framework has no resource of that name, hence the check
        // before reading the size.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
