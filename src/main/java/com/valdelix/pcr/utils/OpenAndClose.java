/*
 * Finishes an activity with the app's right-slide exit animation, skipping null or already
 * finishing activities so the exit runs only once.
 */
package com.valdelix.pcr.utils;

import android.app.Activity;

import com.valdelix.pcr.R;

/**
 * 关闭页面并播放应用统一的右滑退出动画。
 */
public class OpenAndClose {

    public static void finishActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(R.anim.anim_translate_right1, R.anim.anim_translate_right2);
    }
}
