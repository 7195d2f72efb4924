/*
 * Follows one DownloadManager download at a time for the app update. DownloadApk enqueues the
 * download and calls watch, which starts a main-thread poll. Every 500 ms the poll queries the
 * download and reports its status and byte counts to the listener. On success it hands the file to
 * the package installer. canDownload and skipToDownloadManager let a caller detect a disabled
 * download manager and send the user to enable it before downloading.
 */
package com.valdelix.pcr.utils.updateAPK.download;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.valdelix.pcr.utils.RunUIToastUtils;

/**
 * The system DownloadManager as the app's update uses it: whether it is enabled, its settings page,
 * and the progress of the APK download started by DownloadApk (polled twice a second), ending in
 * the installer.
 */
public class DownLoadUtils {

    /** Progress of the download: a DownloadManager.STATUS_* value and the byte counts. */
    public interface DownLoadListener {
        void statusChanged(int status, int currentBytes, int totalBytes);
    }

    private static final String DOWNLOADS_PACKAGE = "com.android.providers.downloads";
    private static final long POLL_MS = 500;

    /**
     * Created on the first getInstance; later calls get the same object whatever context they
     * pass.
     */
    private static DownLoadUtils instance;

    private final Context context;
    /**
     * Bound to the main looper, so every poll, every listener call and the installer start run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownLoadListener listener;
    /**
     * -1 means nothing is watched. checkProgress then returns without rescheduling, which ends the
     * poll loop.
     */
    private long downloadId = -1;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            checkProgress();
        }
    };

    private DownLoadUtils(Context context) {
        // Keeps the application context so the long-lived singleton does not hold an Activity; it
        // falls back to the given context when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownLoadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadUtils(context);
        }
        return instance;
    }

    /** False when the user has disabled the system download manager. */
    public boolean canDownload() {
        try {
            // The DEFAULT and ENABLED states count as usable, and only the three disabled states
            // return false. An unknown package throws IllegalArgumentException, which is handled
            // below.
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOADS_PACKAGE);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // the download manager is not a separate package here: the service decides
            return context.getSystemService(Context.DOWNLOAD_SERVICE) != null;
        }
    }

    /** Opens the download manager's settings page so that the user can enable it. */
    public void skipToDownloadManager() {
        // Tries the download manager's app details page, then the general app list, then shows
        // only a toast. NEW_TASK is needed because the stored context is normally the application
        // context.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + DOWNLOADS_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent list = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(list);
            } catch (ActivityNotFoundException e2) {
                RunUIToastUtils.setToast("请在系统设置中启用下载管理器");
            }
        }
    }

    public void setDownLoadListener(DownLoadListener listener) {
        // Replaces any earlier listener. A null listener stops the progress reports but not the
        // poll or the install.
        this.listener = listener;
    }

    /** Follows the download DownloadApk enqueued. */
    void watch(long id) {
        // A new id replaces the old one. Removing pending polls first keeps a single poll chain
        // running, and the first check runs at once rather than after 500 ms.
        downloadId = id;
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    private void checkProgress() {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (dm == null || downloadId < 0) {
            return;
        }
        int status;
        long current;
        long total;
        Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return;
        }
        try {
            // An empty cursor, for example after the download was removed, is still closed by the
            // finally block, and no further poll is scheduled.
            if (!cursor.moveToFirst()) {
                return;
            }
            status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            current = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
        } finally {
            cursor.close();
        }
        // Reports only once the total size is known, or on failure; a pending download whose total
        // is still -1 is skipped. Byte counts are cast to int for the listener.
        if (listener != null && (total > 0 || status == DownloadManager.STATUS_FAILED)) {
            listener.statusChanged(status, (int) current, (int) total);
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            // Clearing the id after success or failure makes any stray poll return at once.
            install(dm.getUriForDownloadedFile(downloadId));
            downloadId = -1;
        } else if (status == DownloadManager.STATUS_FAILED) {
            RunUIToastUtils.setToast("下载失败，请稍后重试");
            downloadId = -1;
        } else {
            // Pending, running and paused downloads are checked again after POLL_MS.
            handler.postDelayed(poll, POLL_MS);
        }
    }

    private void install(Uri apk) {
        if (apk == null) {
            RunUIToastUtils.setToast("下载失败，请稍后重试");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        // READ_URI permission lets the installer read the content URI the download manager
        // returned. NEW_TASK is needed because the start comes from a stored, usually non-Activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            RunUIToastUtils.setToast("无法打开安装程序");
        }
    }
}
