/*
 * A non-cancellable dialog that shows an account, a tip sentence and a code string. It lets the
 * user copy the code and open an app by package name, or close the dialog. The themed constructor
 * inflates the layout and wires both buttons. The setters then fill the text views and store the
 * code for the copy button. setCanFinish decides whether closing also finishes the host Activity.
 */
package com.valdelix.pcr.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.valdelix.pcr.R;
import com.valdelix.pcr.utils.ClipBoardCopy;
import com.valdelix.pcr.utils.OtherApp;
import com.valdelix.pcr.utils.StringUtils;

public class VerifyKoulingDialog extends Dialog {
    /**
     * When true, the close button also finishes the Activity the dialog was created with.
     */
    private boolean canFinish = false;

    public VerifyKoulingDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor stores context and calls initDialog. The views and button handlers
     * that the setters rely on are set up only for dialogs built this way.
     */
    public VerifyKoulingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
        initDialog(context);
    }

    protected VerifyKoulingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    private Context context;
    private String kouling;
    private void initDialog(Context context) {
        View inflateView = View.inflate(context, R.layout.dialog_verify_kouling, null);
        setContentView(inflateView);
        Window window = getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));

        // Back presses and outside taps do not dismiss the dialog, which leaves the close button
        // as the way out.
        setCancelable(false);
        tv_tips = inflateView.findViewById(R.id.tips);
        tv_account = inflateView.findViewById(R.id.account);
        tv_kouling = inflateView.findViewById(R.id.kouling);
        TextView bottom_tips2 = inflateView.findViewById(R.id.bottom_tips);
        bottom_tips2.setText(StringUtils.getHighLightText(context.getString(R.string.bottom_tips),
                Color.RED,0,15));
        // The context is cast to Activity here and in the copy handler, so the dialog must be
        // created with an Activity.
        inflateView.findViewById(R.id.close).setOnClickListener(v -> {
            VerifyKoulingDialog.this.dismiss();
            if(canFinish){
                ((Activity)context).finish();
            }
        });
        inflateView.findViewById(R.id.copy).setOnClickListener(v -> {
            // Does nothing until setKouling has stored a non-empty code. Otherwise it copies the
            // code, then launches the app with the checked package name if that app is installed;
            // if not, a toast asks the user to install it.
            if(!StringUtils.isEmpty(kouling)){
                ClipBoardCopy.copyUrl1((Activity) context,kouling,"淘宝");
                if(OtherApp.checkInstall("com.taobao.taobao",context)){
                    Toast.makeText(context,"口令已复制到剪贴板",Toast.LENGTH_SHORT).show();
                    OtherApp.openAppWithPackageName("com.taobao.taobao",context);
                }else {
                    Toast.makeText(context,"请先安装淘宝APP",Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    private TextView tv_tips,tv_account,tv_kouling;

    public void setTips(String tips) {
        // The account is embedded in a longer sentence, and initHighLight receives both the
        // account and the full sentence.
        String tip="为了确保您接单买号正常，请打开您的淘宝APP登录账户："+tips +"后，复制以下淘口令在手机淘宝中打开。";
        tv_tips.setText(StringUtils.initHighLight(tips,tip));
    }

    public void setAccount(String account) {
        String string = "账号："+account;
        // The prefix is three characters, so 3 through string.length() spans just the account. For
        // "abc" the string has length 6 and the range passed is 3 to 6.
        tv_account.setText(StringUtils.getHighLightText(string, Color.RED,3,string.length()));
    }

    public void setKouling(String kouling) {
        // Kept for the copy button as well as shown in the dialog.
        this.kouling=kouling;
        tv_kouling.setText(kouling);
    }

    public void setCanFinish(boolean canFinish){
        this.canFinish=canFinish;
    }
}
