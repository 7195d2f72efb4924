/*
 * Handles the broadcast sent when a push notification is tapped: it reads the PushReceiverMessage
 * parcel from the "UMMessage" bundle into a field and then opens MainActivity.
 */
package com.valdelix.pcr.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valdelix.pcr.bean.push.PushReceiverMessage;
import com.valdelix.pcr.common.MainActivity;

public class NotificationClickReceiver extends BroadcastReceiver {
    PushReceiverMessage pushReceiverMessage;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle1 = intent.getBundleExtra("UMMessage");
        // Expects the extras packed by UmengNotificationService.
        pushReceiverMessage = bundle1.getParcelable("message");
        Intent intent1 = new Intent(context, MainActivity.class);
        // 从非Activity的Context启动Activity需要新任务栈
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}
