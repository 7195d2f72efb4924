/*
 * Forwards old screens' guide checks to DisplayUtils under several names. Every query method
 * returns true when the guide for the key has not been shown yet, and every mark method records
 * that it has.
 */
package com.valdelix.pcr.utils;

import android.content.Context;

/**
 * 旧版界面的引导图记录，与 {@link DisplayUtils#isFirstEnter} / {@link DisplayUtils#setGuided} 相同：
 * 查询方法在 key 对应的页面还没显示过引导时返回 true（应显示引导），标记方法记下已显示。
 * 几个方法名是同义的，旧界面各自使用其中一种。
 */
public class GuideUtils {

    public static boolean isFirstShow(Context context, String key) {
        return DisplayUtils.isFirstEnter(context, key);
    }

    public static boolean isFirstOpen(Context context, String key) {
        return DisplayUtils.isFirstEnter(context, key);
    }

    /**
     * Returns true while the guide is still unshown, exactly like isFirstShow, not once it has
     * been shown; isShown behaves the same.
     */
    public static boolean isGuideShown(Context context, String key) {
        return DisplayUtils.isFirstEnter(context, key);
    }

    public static boolean isShown(Context context, String key) {
        return DisplayUtils.isFirstEnter(context, key);
    }

    public static void markShown(Context context, String key) {
        DisplayUtils.setGuided(context, key);
    }

    public static void markGuideShown(Context context, String key) {
        DisplayUtils.setGuided(context, key);
    }

    public static void saveOpenedRecord(Context context, String key) {
        DisplayUtils.setGuided(context, key);
    }
}
