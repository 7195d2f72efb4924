/*
 * Reads the installed app's versionName from the package manager, returning an empty string rather
 * than null when the name is missing or the lookup fails.
 */
package com.valdelix.pcr.utils.updateAPK;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of the app.
 */
public class CurrentVersion {

    /** The package's versionName ("1.0"), or "" when the package manager does not know it. */
    public static String getVersinName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
