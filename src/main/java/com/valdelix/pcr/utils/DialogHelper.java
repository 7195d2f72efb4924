/*
 * Collects a message (text or string resource), a title, an activity and a type code, then hands
 * them to CustomDialogUtils, which picks the buttons and shows the dialog. The many alias methods
 * each forward to one of two real steps. attach only stores the activity and type; show(float,
 * boolean) displays the dialog. Each getInstance call gives a fresh helper.
 */
package com.valdelix.pcr.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 旧版界面用的类型码弹窗，行为与 {@link CustomDialogUtils} 相同（132 成功后关闭页面、
 * 134 账号在别处登录回到登录页、127 提示信息……）。
 * <pre>
 * DialogHelper.getInstance().setMessage(msg).attach(activity, 134).show(1.5f, true);
 * DialogHelper.getInstance().setMessage(msg).show(activity, 134).setScale(1.5f, true);
 * </pre>
 * 设置文字、绑定页面和显示各有几个同义的方法名，旧界面各自使用其中一种。
 */
public class DialogHelper {

    private String message;
    /**
     * 0 means no resource. A non-null message string always wins over it, whatever order the
     * setters ran in.
     */
    private int messageRes;
    private String title;
    private Activity activity;
    private int type;

    private DialogHelper() {
    }

    /**
     * 每次返回一个新的构建器。
     */
    public static DialogHelper getInstance() {
        return new DialogHelper();
    }

    public DialogHelper setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogHelper setMessage(int resId) {
        this.messageRes = resId;
        return this;
    }

    public DialogHelper withMessage(String message) {
        return setMessage(message);
    }

    public DialogHelper setTitle(String title) {
        this.title = title;
        return this;
    }

    /** 绑定页面与类型码。 */
    public DialogHelper attach(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        return this;
    }

    public DialogHelper with(Activity activity, int type) {
        return attach(activity, type);
    }

    public DialogHelper build(Activity activity, int type) {
        return attach(activity, type);
    }

    public DialogHelper setAction(Activity activity, int type) {
        return attach(activity, type);
    }

    public DialogHelper setActivity(Activity activity, int type) {
        return attach(activity, type);
    }

    /**
     * This only stores the activity and type, despite the name. Nothing appears until show(float,
     * boolean) or one of its aliases runs.
     */
    public DialogHelper show(Activity activity, int type) {
        return attach(activity, type);
    }

    /**
     * 显示弹窗；alp 为弹窗宽度比例参数，keyShield 为 true 时屏蔽返回键。
     */
    public void show(float alp, boolean keyShield) {
        Activity context = activity;
        // Only null is checked here. A finishing activity is rejected later, inside
        // CustomDialogUtils.builds.
        if (context == null) {
            return;
        }
        String msg = message;
        if (msg == null && messageRes != 0) {
            msg = context.getString(messageRes);
        }
        CustomDialogUtils utils = CustomDialogUtils.getInstance().setDialogType(context, type);
        // Null values are not forwarded, so builds skips the message and title for them.
        if (msg != null) {
            utils.setDialogMessage(msg);
        }
        if (title != null) {
            utils.setDialogTitle(title);
        }
        utils.builds(alp, keyShield);
    }

    /**
     * setSize, setScale and setRatio are the same display call under other names.
     */
    public void setSize(float alp, boolean keyShield) {
        show(alp, keyShield);
    }

    public void setScale(float alp, boolean keyShield) {
        show(alp, keyShield);
    }

    public void setRatio(float alp, boolean keyShield) {
        show(alp, keyShield);
    }

    /**
     * 等当前回调结束后再在主线程显示。
     */
    public void showDelayed(final float alp, final boolean keyShield) {
        // post queues the call on the main thread, so it runs after the current callback returns.
        // It can also be called from a background thread.
        new Handler(Looper.getMainLooper()).post(() -> show(alp, keyShield));
    }
}
