/*
 * Enqueues an APK download with the system DownloadManager. It first checks the address and
 * completes a relative one against the update host. The request gets a title, a description, the
 * package MIME type and a file in the app's external Downloads folder. The returned id goes to
 * DownLoadUtils, which polls the download and opens the installer.
 */
package com.valdelix.pcr.utils.updateAPK.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;

/**
 * Downloads a new version of the app with the system DownloadManager. DownLoadUtils follows the
 * download, reports its progress and opens the installer when it is complete.
 */
public class DownloadApk {

    private static final String TAG = "DownloadApk";

    /**
     * @param url         the APK; a path without scheme is taken relative to the update host
     * @param title       the notification's title, also the file name (title + ".apk")
     * @param description the notification's text
     */
    public static void downloadApk(Context context, String url, String title, String description) {
        // A null or blank address stops here with a toast, and nothing is enqueued.
        if (url == null || url.trim().length() == 0) {
            RunUIToastUtils.setToast("下载地址错误");
            return;
        }
        String address = url.trim();
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            address = Constant.UPDATE_VERSION + (address.startsWith("/") ? address.substring(1) : address);
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null) {
            RunUIToastUtils.setToast("下载失败");
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(address));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        // The notification shows while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        try {
            // The file is named title + ".apk", so a title of "update" gives update.apk. If the
            // folder cannot be used, the request keeps the download manager's default location.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        } catch (IllegalStateException e) {
            // no external storage: the download manager's own folder
            Log.w(TAG, "no external files dir", e);
        }
        long id = dm.enqueue(request);
        // Hands the id to the shared DownLoadUtils, which starts polling at once and drops any
        // download it was following before.
        DownLoadUtils.getInstance(context).watch(id);
    }
}
