// Stand-in for the Tencent push manager: registerPush only records the account the device is bound
// to ("*" unbinds it on logout). No network.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {

    private static String account;

    private XGPushManager() {
    }

    public static void registerPush(Context context, String account) {
        XGPushManager.account = account;
        Log.d("XGPushManager", "registerPush account=" + account);
    }
}
