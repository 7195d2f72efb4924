/*
 * Gives older screens four entry points that pass a message text or a string resource id straight
 * to RunUIToastUtils.setToast, so all four behave alike.
 */
package com.valdelix.pcr.utils;

/**
 * 旧版界面用的 Toast 入口，与 {@link RunUIToastUtils} 相同：在 UI 线程弹出短 Toast。
 */
public class ToastUtils {

    public static void show(String msg) {
        RunUIToastUtils.setToast(msg);
    }

    public static void showToast(String msg) {
        RunUIToastUtils.setToast(msg);
    }

    public static void showToast(int resId) {
        RunUIToastUtils.setToast(resId);
    }

    public static void showRes(int resId) {
        RunUIToastUtils.setToast(resId);
    }
}
