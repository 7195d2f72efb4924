// Stand-in for the Umeng push agent: one instance per process; onAppStart only logs. No network:
// messages reach the app when a host starts its UmengMessageService with a "body" extra.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Called from every activity's onCreate; the real SDK counts app starts here. */
    public void onAppStart() {
        Log.d("PushAgent", "onAppStart " + context.getPackageName());
    }
}
