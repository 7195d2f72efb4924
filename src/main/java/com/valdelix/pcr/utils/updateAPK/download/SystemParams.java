/*
 * Wraps the private "system_params" preferences file in a lazily created singleton with string and
 * long getters and setters. The file is opened with RenqifuApplication's context, which must exist
 * before the first getInstance.
 */
package com.valdelix.pcr.utils.updateAPK.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdelix.pcr.common.RenqifuApplication;

/**
 * Small persistent settings of the app (SharedPreferences "system_params"): the server chosen by
 * the login screen's hidden switch, the day a daily dialog was last shown.
 */
public class SystemParams {

    /**
     * volatile together with the double check below, so that only one instance is created and
     * other threads see it fully built.
     */
    private static volatile SystemParams instance;

    private final SharedPreferences preferences;

    private SystemParams(Context context) {
        preferences = context.getSharedPreferences("system_params", Context.MODE_PRIVATE);
    }

    public static SystemParams getInstance() {
        if (instance == null) {
            synchronized (SystemParams.class) {
                if (instance == null) {
                    instance = new SystemParams(RenqifuApplication.getAppContext());
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // following get already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
