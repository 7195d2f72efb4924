/*
 * Opens pages and checks the network for older screens, mostly by forwarding to ActivUtils. The
 * many open* names forward to ActivUtils.setWebH5. openBlogPage forwards to setWebH5Single.
 * openBrowser hands the URL to an external app. The network and input-format methods return or
 * forward ActivUtils results unchanged.
 */
package com.valdelix.pcr.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 旧版界面用的网页与网络工具：在应用内 WebActivity 打开 H5/教程页、用系统浏览器打开、检查网络、
 * 卡号/身份证号分组输入。打开页面的几个方法名是同义的，旧界面各自使用其中一种。
 */
public class WebUtils {

    /** 应用内打开（WebActivity，相对路径补 Constant.BASE_URL）。 */
    public static void openUrl(Context context, String url) {
        ActivUtils.setWebH5(context, url);
    }

    /**
     * open, openWeb, openWebPage, openWebView and openInWebView all pass the URL unchanged to
     * openUrl.
     */
    public static void open(Context context, String url) {
        openUrl(context, url);
    }

    public static void openWeb(Context context, String url) {
        openUrl(context, url);
    }

    public static void openWebPage(Context context, String url) {
        openUrl(context, url);
    }

    public static void openWebView(Context context, String url) {
        openUrl(context, url);
    }

    public static void openInWebView(Context context, String url) {
        openUrl(context, url);
    }

    /** 教程博客页，应用内 WebSingleActivity 打开。 */
    public static void openBlogPage(Context context, String url) {
        ActivUtils.setWebH5Single(context, url);
    }

    /** 用系统浏览器打开；没有可用浏览器时提示。 */
    public static void openBrowser(Context context, String url) {
        // A null context or an empty URL returns silently, and nothing is started.
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        // Any address that StringUtils.isTopURL does not accept gets Constant.BASE_URL in front,
        // so "help.html" becomes BASE_URL + "help.html".
        if (!StringUtils.isTopURL(url)) {
            url = Constant.BASE_URL + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android throws when a non-Activity context starts an activity without
        // FLAG_ACTIVITY_NEW_TASK, so that flag is added for any other context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checking for a handler first means a phone with no browser gets a toast instead of an
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "未找到可用的浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openInBrowser(Context context, String url) {
        openBrowser(context, url);
    }

    public static boolean isNetworkAvailable(Context context) {
        return ActivUtils.checkNet(context);
    }

    /**
     * Both network methods return ActivUtils.checkNet unchanged.
     */
    public static boolean isNetworkConnected(Context context) {
        return ActivUtils.checkNet(context);
    }

    /** 同 {@link ActivUtils#setEditformat(EditText, int)}。 */
    public static void bindInputFormat(EditText editText, int viewId) {
        ActivUtils.setEditformat(editText, viewId);
    }
}
