/*
 * Opens the system chooser to share plain text. Empty text or a null context does nothing, and a
 * device with no share target gets a toast.
 */
package com.valdelix.pcr.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 系统分享。
 */
public class ShareUtils {

    /**
     * 用 ACTION_SEND 分享纯文本，选择框标题为“分享到” + appName。
     */
    public static void shareText(Context context, String text, String appName) {
        if (context == null || StringUtils.isEmpty(text)) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, "分享到" + (appName == null ? "" : appName));
        // Starting an activity from a non-Activity context needs a new task, so the flag is added
        // only in that case.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可用的分享应用", Toast.LENGTH_SHORT).show();
        }
    }
}
