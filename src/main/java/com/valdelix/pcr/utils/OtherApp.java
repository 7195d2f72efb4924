/*
 * Checks whether an app is installed and launches it by package name. isAPPClientAvailable asks
 * the package manager for the package info. doStartApplicationWithPackageName tries the package's
 * launch intent, then any launcher activity in that package, and shows a toast when neither works.
 * The other two methods are aliases.
 */
package com.valdelix.pcr.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import java.util.List;

/**
 * 按包名检查、启动其他应用（淘宝、天猫、京东）。
 */
public class OtherApp {

    /**
     * 包名对应的应用已安装时返回 true。
     */
    public static boolean isAPPClientAvailable(String packageName, Context context) {
        if (context == null || StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, the only failure
            // turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkInstall(String packageName, Context context) {
        return isAPPClientAvailable(packageName, context);
    }

    /**
     * 打开包名对应应用的启动页；找不到启动页时提示未安装。
     */
    public static void doStartApplicationWithPackageName(String packageName, Context context) {
        if (context == null || StringUtils.isEmpty(packageName)) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // When no launch intent is registered, the first launcher activity found in the
            // package is started explicitly by component name.
            Intent query = new Intent(Intent.ACTION_MAIN, null);
            query.addCategory(Intent.CATEGORY_LAUNCHER);
            query.setPackage(packageName);
            List<ResolveInfo> list = pm.queryIntentActivities(query, 0);
            if (list != null && !list.isEmpty() && list.get(0).activityInfo != null) {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(packageName, list.get(0).activityInfo.name));
            }
        }
        if (intent == null) {
            Toast.makeText(context, "未安装该应用", Toast.LENGTH_SHORT).show();
            return;
        }
        // NEW_TASK lets the start succeed from a non-Activity context such as the application. An
        // activity that vanished between lookup and start is caught and reported with the same
        // toast.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装该应用", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openAppWithPackageName(String packageName, Context context) {
        doStartApplicationWithPackageName(packageName, context);
    }
}
