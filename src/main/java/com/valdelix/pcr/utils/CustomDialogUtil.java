/*
 * Shows a CustomDialog whose message is the caller's and whose buttons and actions depend on an
 * integer type code. setDialogMessage builds the dialog, and each case attaches its buttons and
 * chooses whether the dialog consumes key presses. whetherKeyShield then shows it. Several click
 * actions assume the passed Activity is a WithdrawActivity.
 */
package com.valdelix.pcr.utils;

import android.app.Activity;
import android.content.Intent;

import com.valdelix.pcr.manager.AppManager;
import com.valdelix.pcr.ui.activity.personinfo.AccountLoginsActivity;
import com.valdelix.pcr.ui.activity.personinfo.ChangeWithDrawPasswordActivity;
import com.valdelix.pcr.ui.activity.personinfo.WithdrawActivity;
import com.valdelix.pcr.ui.widget.CustomDialog;
import com.tencent.android.tpush.XGPushManager;

public class CustomDialogUtil {
    /**
     * Type codes read only by the switch below; a caller passing any other int gets no dialog,
     * since there is no default branch.
     */
    public static final int TRADEPWD = 123;
    public static final int BANDBANK = 124;
    public static final int NOTENOUGHFD = 125;
    public static final int NOTUNDER = 126;
    public static final int MUSTTYPE = 127;
    public static final int OVERDUE = 128;
    public static final int ERRORPWD = 129;
    public static final int SUCCESSDRAW = 130;
    public static final int PWDERROE = 131;
    public static final int BANDACCOUNT = 132;
    public static final int DRAWSUCCESS = 133;
    public static final int SAMEUSER = 134;

    public static void setDialogMessage(final Activity context, String msg, int type, float alp) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // Left unassigned on purpose; every case that shows a dialog assigns it before use, and
        // the compiler enforces this.
        boolean canKeyShield;
        builder.setMessage(msg);
        switch (type) {
            case TRADEPWD:
                //交易密码未设置
                builder.setNegativeButton("确定", (dialog1, which) -> {
                    // 未设置交易密码的情况
                    context.startActivity(new Intent(context, ChangeWithDrawPasswordActivity.class));
                });
                // The buttons are crossed over here: the negative button carries the confirm label
                // and opens the password screen, while the positive one is labelled cancel and has
                // no action.
                builder.setPositiveButton("取消", null);
                canKeyShield = false;
                CustomDialog dialog = builder.create(alp);
                whetherKeyShield(dialog, canKeyShield);
                break;

            case BANDBANK:
                //绑定银行卡
                builder.setPositiveButton("确定", null);
                canKeyShield = false;
                whetherKeyShield(builder.create(alp), canKeyShield);
                break;

            // Falls through to NOTUNDER, so both codes produce the same single confirm button that
            // just dismisses.
            case NOTENOUGHFD:
                //符点不足
            case NOTUNDER:
                //低于最低提现符点不不能提现
                builder.setPositiveButton("确定", (dialog12, which) -> dialog12.dismiss());
                canKeyShield = false;
                whetherKeyShield(builder.create(alp), canKeyShield);
                break;

            case MUSTTYPE:
                //提现符点必须为100的整数倍
                builder.setTitle("提现的符点数必须为100的整数倍");
                builder.setPositiveButton("确定", (dialog13, which) -> dialog13.dismiss());
                canKeyShield = false;
                whetherKeyShield(builder.create(alp), canKeyShield);
                break;

            // No button is set and nothing is shown for this code.
            case OVERDUE:
                // 验证码过期
                break;
            case ERRORPWD:
                // 密码错误
                builder.setPositiveButton("确定", (dialog14, which) -> {
                    // Throws ClassCastException on click if the dialog was opened from any
                    // activity other than WithdrawActivity; this case clears the password field of
                    // its fudian fragment.
                    WithdrawActivity activity= (WithdrawActivity) context;
                    activity.getFragmentFudian().getInputUtil().getPwdView().setText("");
                });
                canKeyShield = false;
                whetherKeyShield(builder.create(alp), canKeyShield);
                break;

            case SUCCESSDRAW:
                // 提现成功
                builder.setNegativeButton("确定", (dialog15, which) -> {
                    WithdrawActivity activity= (WithdrawActivity) context;
                    activity.getFragmentFudian().getInputUtil().hide();
                    activity.getFragmentFudian().getInputUtil().getPwdView().setText("");
                });
                canKeyShield = false;
                whetherKeyShield(builder.create(alp), canKeyShield);
                break;

            case PWDERROE:
                //无效的密码错误
                builder.setPositiveButton("确定", (dialog16, which) -> {
                    WithdrawActivity activity= (WithdrawActivity) context;
                    activity.getFragmentBenjin().getInputUtil().getPwdView().setText("");
                });
                canKeyShield = false;
                whetherKeyShield(builder.create(alp), canKeyShield);
                break;

            case BANDACCOUNT:
                //未绑定支付宝
                builder.setNegativeButton("确定", (dialog17, which) -> {
                    dialog17.dismiss();
                    context.finish();
                });
                canKeyShield = true;
                whetherKeyShield(builder.create(alp), canKeyShield);
                break;

            case DRAWSUCCESS:
                // 提现申请发送成功
                builder.setNegativeButton("确定", (dialog18, which) -> {
                    WithdrawActivity activity= (WithdrawActivity) context;
                    activity.getFragmentBenjin().getInputUtil().hide();
                    activity.getFragmentBenjin().getInputUtil().getPwdView().setText("");
                });
                canKeyShield = false;
                whetherKeyShield(builder.create(alp), canKeyShield);
                break;

            case SAMEUSER:
                // 清除本地用户数据，确认后回到登录页
                DBHelper mDBhelper = new DBHelper(context);
                // The local user data is deleted as soon as the dialog is requested, before the
                // user confirms; a failed delete is only logged, and the dialog still appears.
                try {
                    mDBhelper.deleteUserData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                XGPushManager.registerPush(context, "*");
                // On confirm, AppManager finishes an activity, then the login screen opens and the
                // calling activity finishes.
                builder.setPositiveButton("确定", (dialog19, which) -> {
                    AppManager.getAppManager().finishActivity();
                    context.startActivity(new Intent(context, AccountLoginsActivity.class));
                    context.finish();
                });
                canKeyShield = true;
                whetherKeyShield(builder.create(alp), canKeyShield);
                break;
        }

    }

    /**
     * Shows the dialog before installing the key listener. The listener returns canKeyShield for
     * every key: true consumes all keys, Back included, so the user must use a button; false
     * leaves keys to the dialog's default handling. A null dialog is silently skipped.
     */
    private static void whetherKeyShield(CustomDialog dialog, boolean canKeyShield) {
        if (dialog != null) {
            dialog.show();
            dialog.setOnKeyListener((dialog2, keyCode, event) -> canKeyShield);
        }
    }


}
