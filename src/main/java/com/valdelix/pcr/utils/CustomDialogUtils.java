/*
 * Builds a CustomDialog whose buttons and actions are picked by a numeric type code. The codes
 * cover withdrawal-password prompts, notices, success and being logged in elsewhere. Callers set
 * the message, the title, and the activity with its type, then call builds. builds fills a
 * CustomDialog.Builder, attaches the type's button handlers and shows the dialog. Each getInstance
 * call yields a fresh builder, so settings never carry over between dialogs.
 */
package com.valdelix.pcr.utils;

import android.app.Activity;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.valdelix.pcr.manager.AppManager;
import com.valdelix.pcr.ui.activity.personinfo.AccountLoginsActivity;
import com.valdelix.pcr.ui.activity.personinfo.ChangeWithDrawPasswordActivity;
import com.valdelix.pcr.ui.activity.personinfo.WithdrawActivity;
import com.valdelix.pcr.ui.widget.CustomDialog;

/**
 * 按类型码弹出 CustomDialog：
 * <pre>
 * CustomDialogUtils.getInstance().setDialogMessage(msg).setDialogType(activity, 134).builds(1.5f, true);
 * </pre>
 * 每次 getInstance() 得到一个新的构建器，互不影响。类型码与 {@link CustomDialogUtil} 相同，
 * 不认识的类型码不弹窗。
 */
public class CustomDialogUtils {
    /** 未设置提现密码：确定后去设置 */
    private static final int TRADEPWD = 123;
    /** 提示信息（余额不足、未绑卡、金额不合规等），确定关闭 */
    private static final int MUSTTYPE = 127;
    /** 提现密码错误：确定后清空本金提现的密码框 */
    private static final int PWDERROE = 131;
    /** 操作成功：确定后关闭当前页面 */
    private static final int BANDACCOUNT = 132;
    /** 提现申请成功：确定后收起并清空本金提现的密码框 */
    private static final int DRAWSUCCESS = 133;
    /** 账号在别处登录：清除本地账号，确定后回到登录页 */
    private static final int SAMEUSER = 134;
    /** 提现受限（服务端返回的说明），确定关闭 */
    private static final int DRAWLIMIT = 135;

    private String message;
    private String title;
    private Activity activity;
    /**
     * This stays 0 until setDialogType is called. No case matches 0, so builds shows nothing
     * without it.
     */
    private int type;

    private CustomDialogUtils() {
    }

    public static CustomDialogUtils getInstance() {
        return new CustomDialogUtils();
    }

    public CustomDialogUtils setDialogMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialogUtils setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogUtils setDialogType(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        return this;
    }

    /**
     * 构建并显示。alp 交给 builder.create(alp)；keyShield 为 true 时屏蔽所有按键（含返回键），
     * 只能点按钮关闭。activity 为空或已结束时不弹窗。
     */
    public void builds(float alp, boolean keyShield) {
        // Captured in a final local so the button lambdas refer to this activity.
        final Activity context = activity;
        // A finishing activity is skipped, so no dialog is attached to a window on its way out.
        if (context == null || context.isFinishing()) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        switch (type) {
            case TRADEPWD:
                // The navigating action sits on the negative button labelled 确定. The positive
                // button is 取消 and has no handler.
                builder.setNegativeButton("确定", (dialog, which) -> {
                    context.startActivity(new Intent(context, ChangeWithDrawPasswordActivity.class));
                });
                builder.setPositiveButton("取消", null);
                break;

            case MUSTTYPE:
            case DRAWLIMIT:
                builder.setPositiveButton("确定", null);
                break;

            case PWDERROE:
                builder.setPositiveButton("确定", (dialog, which) -> {
                    // The instanceof check means the password box is cleared only when the dialog
                    // came from WithdrawActivity. Elsewhere the button does nothing extra.
                    if (context instanceof WithdrawActivity) {
                        ((WithdrawActivity) context).getFragmentBenjin().getInputUtil().getPwdView().setText("");
                    }
                });
                break;

            case BANDACCOUNT:
                builder.setNegativeButton("确定", (dialog, which) -> {
                    context.finish();
                });
                break;

            case DRAWSUCCESS:
                builder.setNegativeButton("确定", (dialog, which) -> {
                    if (context instanceof WithdrawActivity) {
                        WithdrawActivity withdraw = (WithdrawActivity) context;
                        withdraw.getFragmentBenjin().getInputUtil().hide();
                        withdraw.getFragmentBenjin().getInputUtil().getPwdView().setText("");
                    }
                });
                break;

            case SAMEUSER:
                // 清除本地保存的账号密码，确认后回到登录页
                try {
                    // Runs while the dialog is being built, before the user presses anything. A
                    // database failure is printed and ignored so the dialog still appears.
                    new DBHelper(context).deleteUserData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Also runs at build time, right after the saved login is cleared, whether or not
                // the button is ever pressed.
                XGPushManager.registerPush(context, "*");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    // Calls AppManager's finishActivity, then starts the login page and finishes
                    // this activity as well.
                    AppManager.getAppManager().finishActivity();
                    context.startActivity(new Intent(context, AccountLoginsActivity.class));
                    context.finish();
                });
                break;

            default:
                // Unknown codes, including an unset 0, return here before create, so no dialog is
                // built.
                return;
        }
        CustomDialog dialog = builder.create(alp);
        if (dialog != null) {
            dialog.show();
            // Returning keyShield from the key listener consumes every key when it is true, Back
            // included, so only a button can close the dialog. When it is false, keys pass
            // through.
            dialog.setOnKeyListener((d, keyCode, event) -> keyShield);
        }
    }
}
