/*
 * Reacts to changes in the SMS provider by querying the inbox's body column, newest first, and
 * matching the first message against CODE. onChange runs on the Handler given to the constructor,
 * and that same Handler receives the result, so the screen's code field is filled on that
 * Handler's thread.
 */
package com.valdelix.pcr.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.valdelix.pcr.bean.MessageItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS provider (the callers register it on content://sms/). On a change it reads the
 * newest received SMS, takes the first run of 4 to 8 digits from it and sends it to the handler
 * as what 3 with a MessageItem, whose body the screen puts into its code field.
 */
public class SmsContent extends ContentObserver {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /**
     * The lookarounds stop a match inside a longer number: "code 5821, valid 10 min" gives 5821,
     * while a lone run of 9 digits gives no match.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

    private Handler handler;
    private Context context;

    public SmsContent(Handler handler, Context context) {
        super(handler);
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Only the newest message is read, so a code in an older message is ignored once
            // another SMS has arrived.
            cursor = context.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String body = cursor.getString(cursor.getColumnIndex("body"));
            if (body == null) {
                return;
            }
            Matcher matcher = CODE.matcher(body);
            if (matcher.find()) {
                MessageItem item = new MessageItem();
                item.setBody(matcher.group());
                // obtainMessage takes a pooled Message already bound to this Handler, so
                // sendToTarget delivers it without another target.
                handler.obtainMessage(3, item).sendToTarget();
            }
        } catch (SecurityException e) {
            // READ_SMS was taken back after the observer was registered: the code is typed by hand.
        } finally {
            // The cursor is closed on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
