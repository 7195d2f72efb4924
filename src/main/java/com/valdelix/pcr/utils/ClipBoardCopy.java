/*
 * Puts plain text on the system clipboard under a label, optionally followed by a toast. Both
 * public methods share copy, which reports whether the clip was set.
 */
package com.valdelix.pcr.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 复制文字到剪贴板，供到淘宝/京东里粘贴。
 */
public class ClipBoardCopy {

    /**
     * 复制并提示“已复制，请到 appName 中粘贴”。
     */
    public static void copyUrl(Activity activity, String text, String appName) {
        // The toast shows only when copy succeeded. A blank appName gives the short message
        // without an app name.
        if (copy(activity, text, appName)) {
            String tip = StringUtils.isEmpty(appName) ? "已复制到剪贴板" : "已复制到剪贴板，请到" + appName + "中粘贴";
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 只复制，不提示（调用方自行提示）。
     */
    public static void copyUrl1(Activity activity, String text, String appName) {
        copy(activity, text, appName);
    }

    private static boolean copy(Activity activity, String text, String label) {
        if (activity == null || text == null) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        // A null label becomes "text". The label does not change the content that gets pasted.
        cm.setPrimaryClip(ClipData.newPlainText(label == null ? "text" : label, text));
        return true;
    }
}
