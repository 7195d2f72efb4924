/*
 * Lets the signed-in user change a withdrawal password after SMS verification. onCreate binds the
 * views, then initListener masks the password fields, shows the masked phone number and wires the
 * clicks, and initToolbar registers an SMS content observer if both SMS permissions are held, or
 * asks for them if not. Requesting a code posts the user name to verify/sms. On success it starts
 * a one-second Timer whose ticks lower delayTime and post message 1 to handler, which draws the
 * countdown on the main thread. The confirm button runs local validation in getVerificationCode
 * and then posts to auth/change_tradepass, and onDestroy tears down the shared isDest flag, timer,
 * task and handler.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.MessageItem;
import com.valdelix.pcr.bean.Temp;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.service.SmsContent;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.MyCompView;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.inputdialog.NoDoubleClickListener;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.BtnToEditListenerUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.CustomDialogUtils;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;

public class ChangeWithDrawPasswordActivity extends BaseActivity implements View.OnClickListener {

    @Nullable
    @BindView(R.id.change_toolbar)
    RqfToolbar changeToolbar;
    @Nullable
    @BindView(R.id.write_ident_code)
    MyCompView writeIdentCode;
    @Nullable
    @BindView(R.id.tv_getphone_code)
    TextView tvGetphoneCode;
    @Nullable
    @BindView(R.id.write_new_pwd)
    MyCompView writeNewPwd;
    @Nullable
    @BindView(R.id.write_again_pwd)
    MyCompView writeAgainPwd;
    @Nullable
    @BindView(R.id.confim_change)
    Button confimChange;
    @Nullable
    @BindView(R.id.error_code_desc)
    TextView errorCodeDesc;
    @Nullable
    @BindView(R.id.erroe_pwd_desc)
    TextView erroePwdDesc;
    @Nullable
    @BindView(R.id.telephone)
    TextView telephone;
    @Nullable
    @BindView(R.id.iv_password)
    ImageView iv_password;
    @Nullable
    @BindView(R.id.iv_password_confirm)
    ImageView iv_password_confirm;
    /**
     * eye and eye2 track whether the new and confirm password fields show plain text; both start
     * false to match the masked input type set in initListener.
     */
    private boolean eye=false;
    private boolean eye2=false;
    /**
     * Built in initToolbar around handler, registered on the SMS provider only once both
     * permissions are known to be granted, and unregistered in onDestroy.
     */
    private SmsContent smsContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_new);
        // While isDest is true, handler may update views, so it is set before any request can
        // finish.
        isDest=true;
        // Binding must come before initListener and initToolbar, because both use the bound views
        // directly.
        ButterKnife.bind(this);
        initListener();
        initToolbar();
    }

    private void initListener() {
        // Both password fields start masked, using the text class with the password variation plus
        // the password transformation.
        writeNewPwd.getInputView().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        writeNewPwd.getInputView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        writeAgainPwd.getInputView().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        writeAgainPwd.getInputView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Hides the middle of the user name shown as the phone number: replace(3,7) swaps indices
        // 3 to 6, so 13800001111 becomes 138****1111.
        telephone.setText(new StringBuilder(DatasManager.getUser().getUser_name()).replace(3,7,"****"));
        writeIdentCode.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
        writeNewPwd.getInputView().setHint(R.string.input_new_pwd);
        writeAgainPwd.getInputView().setHint(R.string.input_again);
        writeIdentCode.getInputView().setHint(R.string.input_code);
        // Each tap asks for a new SMS code for the current user name; while the countdown runs,
        // handler keeps this view disabled.
        tvGetphoneCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                getSmscode(DatasManager.getUser().getUser_name());
            }

        });
        confimChange.setOnClickListener(this);
        // The confirm button starts gray and disabled, and nothing else in this class enables it,
        // so its state rests on the three inputs registered with BtnToEditListenerUtils.
        confimChange.setBackgroundResource(R.drawable.gray_bg_shap);
        confimChange.setEnabled(false);
        BtnToEditListenerUtils.getInstance().setBtn(confimChange)
                .addEditView(writeIdentCode.getInputView())
                .addEditView(writeNewPwd.getInputView())
                .addEditView(writeAgainPwd.getInputView())
                .build();
        iv_password.setOnClickListener(this);
        iv_password_confirm.setOnClickListener(this);
    }

    private void initToolbar() {
        smsContent = new SmsContent(handler, this);
        // checkSelfPermission returns 0 when granted and a negative value when denied, so the sum
        // is 0 only when READ_SMS and RECEIVE_SMS are both granted; one denial makes it -1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) +
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS)==0){
            Uri uri = Uri.parse("content://sms/");
            getContentResolver().registerContentObserver(uri, true, smsContent);
        }else{
            ActivUtils.getSMSPermisson(this);
        }
        changeToolbar.setLeftButtonIcon(R.mipmap.withdrawhome);
        changeToolbar.setTitle("修改提现密码");
        changeToolbar.getBackButton().setOnClickListener(view -> finish());
        changeToolbar.getMoreButton().setOnClickListener(view -> startActivity(new Intent(this, MainActivity.class)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 125 is handled, and the grant results are summed by the same rule as
        // in initToolbar, so any denial leaves the sum negative and registers nothing; an empty
        // result array also sums to 0.
        switch (requestCode) {
            case 125:
                int sms1 = 0;
                for (int i : grantResults) {
                    sms1 += i;
                }
                if (sms1 == PackageManager.PERMISSION_GRANTED) {
                    Uri uri = Uri.parse("content://sms/");
                    getContentResolver().registerContentObserver(uri, true, smsContent);
                }
        }
    }
    /**
     * True from onCreate until onDestroy; handler checks it before touching views, because timer
     * ticks and network callbacks can arrive after the activity is gone.
     */
    boolean isDest;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.confim_change:
                // Validation and the change request run only when ActivUtils reports a network;
                // otherwise only a toast is shown.
                if(ActivUtils.checkNet(this)){
                    getVerificationCode();
                }else{
                    RunUIToastUtils.setToast(R.string.check_net);
                }
                break;
            case R.id.iv_password:
                // A toggle acts only when its field has text; it flips the flag, the icon and the
                // input type, then puts the cursor back at the end of the text.
                if(writeNewPwd.getInputView().getText().length()>0){
                    if(eye){
                        eye=false;
                        iv_password.setImageDrawable(getResources().getDrawable(R.drawable.eyeclose));
                        writeNewPwd.getInputView().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }else{
                        eye=true;
                        iv_password.setImageDrawable(getResources().getDrawable(R.drawable.eyeopen));
                        writeNewPwd.getInputView().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                    writeNewPwd.getInputView().setSelection(writeNewPwd.getInputView().getText().length());
                }
                break;
            case R.id.iv_password_confirm:
                if(writeAgainPwd.getInputView().getText().length()>0){
                    if(eye2){
                        eye2=false;
                        iv_password_confirm.setImageDrawable(getResources().getDrawable(R.drawable.eyeclose));
                        writeAgainPwd.getInputView().setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }else{
                        eye2=true;
                        iv_password_confirm.setImageDrawable(getResources().getDrawable(R.drawable.eyeopen));
                        writeAgainPwd.getInputView().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                    writeAgainPwd.getInputView().setSelection(writeAgainPwd.getInputView().getText().length());
                }
                break;
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure: empty code, empty new password,
     * code shorter than 6, new password outside 6 to 20 characters, empty confirmation,
     * confirmation outside 6 to 20, then mismatch. Example: code 123456 with abc123 and abc124
     * passes every length check and stops at not_same_pwd.
     */
    private void getVerificationCode() {
        String pwd=writeNewPwd.getInputView().getText().toString().trim();
        String againPwd=writeAgainPwd.getInputView().getText().toString().trim();
        String identCode=writeIdentCode.getInputView().getText().toString().trim();
        if(TextUtils.isEmpty(identCode)){
            errorCodeDesc.setVisibility(View.VISIBLE);
            errorCodeDesc.setText(R.string.empty_code);
            erroePwdDesc.setVisibility(View.GONE);
        }else if(TextUtils.isEmpty(pwd)){
            erroePwdDesc.setVisibility(View.VISIBLE);
            errorCodeDesc.setVisibility(View.GONE);
            erroePwdDesc.setText(R.string.empty_pwd);
        }else if(identCode.length()<6){
            errorCodeDesc.setVisibility(View.VISIBLE);
            errorCodeDesc.setText(R.string.worng_code_length);
            erroePwdDesc.setVisibility(View.GONE);
        }else if(pwd.length()<6||pwd.length()>20){
            erroePwdDesc.setVisibility(View.VISIBLE);
            errorCodeDesc.setVisibility(View.GONE);
            erroePwdDesc.setText(R.string.pwd_match);
        }else{
            if(TextUtils.isEmpty(againPwd)){
                erroePwdDesc.setVisibility(View.VISIBLE);
                errorCodeDesc.setVisibility(View.GONE);
                erroePwdDesc.setText(R.string.again_empty_pwd);
            }else{
                if(againPwd.length()<6||againPwd.length()>20){
                    erroePwdDesc.setVisibility(View.VISIBLE);
                    errorCodeDesc.setVisibility(View.GONE);
                    erroePwdDesc.setText(R.string.pwd_match);
                }else{
                    if(!pwd.equals(againPwd)){
                        erroePwdDesc.setVisibility(View.VISIBLE);
                        erroePwdDesc.setText(R.string.not_same_pwd);
                    }else{
                        erroePwdDesc.setVisibility(View.GONE);
                        errorCodeDesc.setVisibility(View.GONE);
                        // The two trimmed passwords are equal here, so reading the confirmation
                        // field sends the same value as pwd.
                        String password = writeAgainPwd.getInputView().getText().toString().trim();
                        String code = writeIdentCode.getInputView().getText().toString().trim();
                        changeWithdrawPwd(DatasManager.getUser().getUser_name(),password,code);
                    }
                }
            }
        }
    }
    /**
     * Both requests share this helper and take their parameter map from it; onDestroy clears the
     * reference.
     */
    private OkHttpHelper helper = OkHttpHelper.getInstance();
    @Override
    protected void onDestroy() {
        // isDest goes false first, so messages still handled skip the views; cancelling the timer
        // stops ticks, and removeCallbacksAndMessages(null) drops countdown and SMS messages still
        // queued.
        isDest=false;
        if(helper!=null){
            helper=null;
        }
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        getContentResolver().unregisterContentObserver(smsContent);
    }


    /**
     * Every callback first sends message 2. The countdown starts only when resultCode is
     * EXECUTE_SUCCESS and resData is non-null; other replies show the server message or a generic
     * error.
     */
    private void getSmscode(String mobile) {
        HashMap params = helper.getParams();
        params.put("mobile", mobile);
        helper.post(Constant.BASE_URL + "verify/sms", params, new SpotsCallBack<Temp>(this,loadDialog) {

            @Override
            public void onSuccess(Response response, Temp object) {
                toSendMsg(2);
                if (object != null) {
                    if(!StringUtils.isEmpty(object.getResultCode())&&object.getResultCode().equals("EXECUTE_SUCCESS")){
                        //成功
                        if(object.getResData()!=null){
                            // A daemon Timer fires first after 1 s and then every second. Each
                            // tick lowers delayTime on the timer thread and posts message 1, so
                            // view changes happen on the main thread; from 60 it takes 60 ticks to
                            // reach 0.
                            timer = new Timer(true);
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    delayTime--;
                                    toSendMsg(1);
                                }
                            };
                            timer.schedule(task,1000,1000);
                            RunUIToastUtils.setToast("验证码已发送，请耐心等候");
                        }else {
                            RunUIToastUtils.setToast(R.string.dataError);
                        }
                    }else{
                        //失败
                        if(!StringUtils.isEmpty(object.getResultMessage()))
                            RunUIToastUtils.setToast( object.getResultMessage());
                        else
                            RunUIToastUtils.setToast( R.string.serverError);
                    }
                } else {
                    RunUIToastUtils.setToast( R.string.serverError);
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                toSendMsg(2);
                RunUIToastUtils.setToast( R.string.netError);
            }

            @Override
            public void onTokenError(Response response, int code) {
                toSendMsg(2);
                RunUIToastUtils.setToast( R.string.netError);
            }
        });
    }



    /**
     * Success requires resBusCode to be exactly 0001, which opens a confirmation dialog; 10001
     * shows the server's message, and any other code or a null object shows the generic server
     * error.
     */
    private void changeWithdrawPwd(String mobile , String password, String verifyCode) {
        HashMap params = helper.getParams();
        params.put("mobile",mobile);
        params.put("password",password);
        params.put("verify_code",verifyCode);
        helper.post(Constant.BASE_URL + "auth/change_tradepass", params, new SpotsCallBack<Temp>(this,loadDialog) {

            @Override
            public void onSuccess(Response response, Temp object) {
                toSendMsg(2);
                if(object!=null&&!StringUtils.isEmpty(object.getResBusCode())&&object.getResBusCode().equals("0001")){
                    //成功
                    //更改提现密码成功
                    CustomDialogUtils.getInstance().setDialogMessage("提现密码修改成功")
                            .setDialogType(ChangeWithDrawPasswordActivity.this, 132)
                            .builds(2,true);
                }else{
                    //失败
                    if(object!=null&&"10001".equals(object.getResBusCode())){
                        RunUIToastUtils.setToast(object.getResultMessage());
                    }else{
                        RunUIToastUtils.setToast(R.string.serverError);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                toSendMsg(2);
                RunUIToastUtils.setToast(R.string.netError);
            }

            @Override
            public void onTokenError(Response response, int code) {
                toSendMsg(2);
                RunUIToastUtils.setToast(R.string.netError);
            }
        });
    }

    /**
     * A new timer and task are created on each successful code request; the handler cancels them
     * when the countdown ends.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left before another code may be requested; handler resets it to 60 once it reaches
     * 0.
     */
    int delayTime=60;
    /**
     * Created with the no-argument constructor, so it runs on the thread that builds the activity.
     * Message 1 is a countdown step, message 2 follows every request and does nothing, and message
     * 3 carries a MessageItem.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // At 0 or below it stops the task and timer, and if the activity is still live
                    // it re-enables the button with the retry label and resets delayTime for the
                    // next request.
                    if (delayTime <= 0) {
                        if (task != null) {
                            task.cancel();
                            timer.cancel();
                        }
                        if(isDest){
                            tvGetphoneCode.setText("重新验证");
                            tvGetphoneCode.setEnabled(true);
                            delayTime = 60;
                            tvGetphoneCode.setBackgroundResource(R.drawable.get_confirm_code);
                            tvGetphoneCode.setTextColor(getResources().getColor(R.color.violet));
                        }
                    } else {
                        if(isDest){
                            tvGetphoneCode.setEnabled(false);
                            // The spans split the number from the suffix. A two-digit count such
                            // as 59 gives a 9-character string, styled 0..2 and 2..9; a single
                            // digit such as 9 gives 8 characters, styled 0..1 and 1..8.
                            SpannableString spannableString = new SpannableString(delayTime + " s后重新获取");
                            if(delayTime>=10){
                                spannableString.setSpan(new TextAppearanceSpan(ChangeWithDrawPasswordActivity.this, R.style.style1), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new TextAppearanceSpan(ChangeWithDrawPasswordActivity.this, R.style.style0), 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }else{
                                spannableString.setSpan(new TextAppearanceSpan(ChangeWithDrawPasswordActivity.this, R.style.style1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new TextAppearanceSpan(ChangeWithDrawPasswordActivity.this, R.style.style0), 1, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tvGetphoneCode.setText(spannableString, TextView.BufferType.NORMAL);
                            tvGetphoneCode.setBackgroundResource(R.drawable.get_confirm_codeing);
                        }
                    }
                    break;
                case 2:

                    break;
                case 3:
                    // obj must be a MessageItem; only a non-empty body is copied into the code
                    // field.
                    if(!StringUtils.isEmpty(((MessageItem) msg.obj).getBody())){
                        writeIdentCode.getInputView().setText(((MessageItem) msg.obj).getBody());
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Takes a pooled Message with only what set, so callers on the timer or network threads can
     * hand work to the main thread.
     */
    private void toSendMsg(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendMessage(msg);
    }
}
