/*
 * Runs once per process before any activity starts: it keeps itself in a static field for the
 * static getters, starts Fresco and the analytics and push agents, then may switch
 * Constant.BASE_URL to the test server. getInstance, getmInstance and getAppContext all return
 * that same object, which is null only before onCreate has run.
 */
package com.valdelix.pcr.common;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.updateAPK.download.SystemParams;

import java.io.File;

/**
 * The application: starts Fresco and the analytics/push agents, and puts back the server chosen
 * with the login screen's hidden switch.
 */
public class RenqifuApplication extends Application {

    private static RenqifuApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Fresco.initialize(this);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        PushAgent.getInstance(this);
        // Application.onCreate finishes before any activity is created, so screens already see the
        // restored BASE_URL on their first request.
        restoreServer();
    }

    /** AccountLoginsActivity saves the chosen server under "BASE_URL"; only ONLINE or TEST is taken. */
    private void restoreServer() {
        String saved = SystemParams.getInstance().getString("BASE_URL", null);
        // Only the test address changes anything; a missing key (the null default) or any other
        // saved string leaves BASE_URL as it was. The null check comes first because saved.equals
        // would throw on a missing key.
        if (saved != null && saved.equals(Constant.BASE_URL_TEST)) {
            Constant.BASE_URL = Constant.BASE_URL_TEST;
        }
    }

    public static RenqifuApplication getInstance() {
        return mInstance;
    }

    public static RenqifuApplication getmInstance() {
        return mInstance;
    }

    public static Context getAppContext() {
        return mInstance;
    }

    /** Folder for the camera picture of the head icon. */
    public String getCachePath() {
        // The folder is only named here, not created; whoever writes into it must create it first.
        return new File(getCacheDir(), "head").getAbsolutePath();
    }

    /** Folder for camera pictures of cards (bank card, id card). */
    public String getImageCachePath() {
        return new File(getCacheDir(), "images").getAbsolutePath();
    }

    /** Folder for pictures the user takes: the app's own Pictures folder. */
    public String getImageDirPath() {
        // getExternalFilesDir returns null when shared storage is unavailable, so an images folder
        // in internal storage is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "images");
        }
        return dir.getAbsolutePath();
    }
}
