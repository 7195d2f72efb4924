/*
 * Shows short toasts from any thread using the application context. runOnUi runs the toast
 * directly on the main thread and otherwise posts it to a handler bound to the main looper.
 */
package com.valdelix.pcr.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valdelix.pcr.common.RenqifuApplication;

/**
 * 在 UI 线程弹出短 Toast，可从任意线程调用（网络回调里也可以）。
 */
public class RunUIToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void setToast(final String msg) {
        if (msg == null) {
            return;
        }
        runOnUi(() -> {
            // The context is read when the toast runs, not when it is posted; with no application
            // instance the message is dropped silently.
            Context context = RenqifuApplication.getmInstance();
            if (context != null) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void setToast(final int resId) {
        runOnUi(() -> {
            Context context = RenqifuApplication.getmInstance();
            if (context != null) {
                Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void runOnUi(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
