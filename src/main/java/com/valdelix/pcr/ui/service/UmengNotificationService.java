/*
 * Turns incoming push payloads into system notifications. onMessage parses the JSON "body" extra
 * into a PushReceiverMessage and passes it to showDialog only when its display type is
 * "notification"; type "custom" or an empty type produces nothing. showDialog builds a
 * notification whose tap sends a broadcast to NotificationClickReceiver, carrying the message in a
 * bundle under "UMMessage", and it uses a notification channel on Android 8.0 and later.
 */
package com.valdelix.pcr.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.push.PushReceiverMessage;
import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra("body");
        Gson gson = new Gson();
        PushReceiverMessage pushReceiverMessage = gson.fromJson(body, PushReceiverMessage.class);
        String display_type = pushReceiverMessage.getDisplay_type();
        Log.i("tag", body);
        if (!TextUtils.isEmpty(display_type)) {
            if (display_type.equals("notification")) {
                showDialog(pushReceiverMessage);
            } else if (display_type.equals("custom")) {
                //自定义消息暂不处理
            }
        }
    }

    private void showDialog(final PushReceiverMessage pushReceiverMessage) {

        if (pushReceiverMessage == null) return;

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, NotificationClickReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("message", pushReceiverMessage);
        intent.putExtra("UMMessage", bundle);
        //时间戳，用作PendingIntent的请求码
        int requestId = (int) (System.currentTimeMillis() / 1000);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //消息通知栏
        //定义通知栏展现的内容信息
        Notification notification;
        String channelId_chat = "my_channel_01";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0
            NotificationChannel channel =
                    new NotificationChannel(channelId_chat, "我是渠道名字", NotificationManager.IMPORTANCE_LOW);
            // Running this for every message still leaves a single channel with this id, because
            // creating an existing channel again does not add a second one.
            manager.createNotificationChannel(channel);
            notification = new Notification.Builder(this)
                    .setChannelId(channelId_chat)
                    .setContentTitle(pushReceiverMessage.getBody().getTitle())
                    .setContentText(pushReceiverMessage.getBody().getText())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setSmallIcon(R.drawable.logo).build();
        } else {
            //低版本
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(pushReceiverMessage.getBody().getTitle())
                    .setContentText(pushReceiverMessage.getBody().getText())
                    .setSmallIcon(R.drawable.logo)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setChannelId(channelId_chat)
                    .build();
        }
        //发送该通知
        manager.notify(0, notification);
    }
}
