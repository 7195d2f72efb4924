// Stand-in for the Umeng push message service: an Android Service that hands each push message to
// the subclass's onMessage. A host (console or test) feeds a message by starting the subclass with
// an Intent whose "body" extra holds the message JSON, e.g.
// startService(new Intent(ctx, UmengNotificationService.class).putExtra("body", json)).
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    /** Extra of the start Intent that carries the message JSON. */
    private static final String EXTRA_BODY = "body";

    /** Receives one push message; the JSON is in intent.getStringExtra("body"). */
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null && intent.getStringExtra(EXTRA_BODY) != null) {
                // Here onMessage runs on the main thread inside onStartCommand, so slow work in it
                // blocks the UI. The real service hands each message to a worker thread.
                onMessage(this, intent);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
