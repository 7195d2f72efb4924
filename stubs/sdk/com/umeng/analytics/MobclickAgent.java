// Stand-in for the Umeng analytics agent: every call is a no-op (no statistics are collected or
// sent).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private MobclickAgent() {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    /** The app calls this just before it kills its own process; there is nothing to flush. */
    public static void onKillProcess(Context context) {
    }
}
