/*
 * Delegates to OtherApp.doStartApplicationWithPackageName with the same package name and context,
 * adding no checks of its own.
 */
package com.valdelix.pcr.utils;

import android.content.Context;

/**
 * 按包名打开其他应用，同 {@link OtherApp#doStartApplicationWithPackageName}。
 */
public class AppLauncher {

    public static void launchApp(String packageName, Context context) {
        OtherApp.doStartApplicationWithPackageName(packageName, context);
    }
}
