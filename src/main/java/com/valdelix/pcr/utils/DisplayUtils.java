/*
 * Converts sp values and reads screen width. It also records, per page key, whether that page's
 * guide has already been shown, in a private SharedPreferences file that GuideUtils reads through
 * these methods.
 */
package com.valdelix.pcr.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 屏幕尺寸换算，以及页面引导图“是否首次进入”的记录。
 */
public class DisplayUtils {

    /** 引导记录与 {@link GuideUtils} 共用 */
    static final String GUIDE_PREFS = "guide_record";

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 14 sp at scale 2.75 is 38.5,
        // giving 39.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * key 对应的页面还没显示过引导时返回 true。
     */
    public static boolean isFirstEnter(Context context, String key) {
        // A key never written reads false, so a new page counts as a first entry.
        return !prefs(context).getBoolean(key, false);
    }

    /**
     * 记下 key 对应的页面已显示过引导。
     */
    public static void setGuided(Context context, String key) {
        // apply writes to disk asynchronously, but the in-memory value changes at once, so an
        // immediate isFirstEnter already sees true.
        prefs(context).edit().putBoolean(key, true).apply();
    }

    static SharedPreferences prefs(Context context) {
        // Uses the application context, so every caller reaches the same preferences file whatever
        // context it passes.
        return context.getApplicationContext().getSharedPreferences(GUIDE_PREFS, Context.MODE_PRIVATE);
    }
}
