/*
 * Lets the logged-in user set a new login password, confirmed by an SMS code sent to the account's
 * user name. initListener masks that number and wires up the inputs. initToolbar registers an SMS
 * observer when both SMS permissions are granted. A successful code request starts a one-second
 * Timer whose ticks decrement delayTime and post what 1 to the handler, which redraws the
 * countdown on the main thread; what 3 carries a MessageItem whose body fills the code field.
 * Confirm runs the checks in getVerificationCode, then changeLoginPwd posts the change. onDestroy
 * clears isDest, cancels the timer and nulls the handler so later ticks send nothing.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.Manifest;
import android.content.Intent;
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

/**
 * 修改登录密码
 */

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.change_toolbar)
    @Nullable
    RqfToolbar changeToolbar;
    @BindView(R.id.write_ident_code)
    @Nullable
    MyCompView writeIdentCode;
    @BindView(R.id.tv_getphone_code)
    @Nullable
    TextView tvGetphoneCode;
    @BindView(R.id.write_new_pwd)
    @Nullable
    MyCompView writeNewPwd;
    @BindView(R.id.write_again_pwd)
    @Nullable
    MyCompView writeAgainPwd;
    @BindView(R.id.confim_change)
    @Nullable
    Button confimChange;
    @BindView(R.id.error_code_desc)
    @Nullable
    TextView errorCodeDesc;
    @BindView(R.id.erroe_pwd_desc)
    @Nullable
    TextView erroePwdDesc;
    @BindView(R.id.telephone)
    @Nullable
    TextView telephone;
    /**
     * True from onCreate until onDestroy. The handler redraws the code button only while it is
     * true, so a tick still queued at destruction leaves the views alone.
     */
    boolean isDest;
    @BindView(R.id.iv_password)
    @Nullable
    ImageView iv_password;
    @BindView(R.id.iv_password_confirm)
    @Nullable
    ImageView iv_password_confirm;

    private SmsContent smsContent;
    /**
     * Whether the new-password field currently shows plain text; iv_password taps flip it. eye2
     * does the same for the confirm field.
     */
    private boolean eye = false;
    private boolean eye2 = false;
    /**
     * Timer and task are replaced on every successful code request, and cancelled when delayTime
     * reaches zero or in onDestroy.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Seconds left before another code can be requested. The timer thread decrements it, and the
     * handler resets it to 60 once it reaches zero.
     */
    int delayTime = 60;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_new);
        isDest = true;
        ButterKnife.bind(this);
        initListener();
        initToolbar();
    }

    private void initListener() {
        //显示用户系统账号
        StringBuilder stringBuilder = new StringBuilder(DatasManager.getUser().getUser_name());
        // Masks characters 3 to 6 of the user name, so an 11-digit value such as 12345678901 shows
        // as 123****8901. A name of 3 to 6 characters is masked from index 3 to its end, and one
        // shorter than 3 characters makes replace throw.
        stringBuilder.replace(3, 7, "****");
        telephone.setText(stringBuilder);
        // Both password fields start masked; the eye buttons in onClick switch them between masked
        // and visible.
        writeNewPwd.getInputView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        writeNewPwd.getInputView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        writeAgainPwd.getInputView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        writeAgainPwd.getInputView().setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Digits-only keyboard for the code, which getVerificationCode requires to be at least 6
        // characters long.
        writeIdentCode.getInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
        writeNewPwd.getInputView().setHint(R.string.input_new_pwd);
        writeAgainPwd.getInputView().setHint(R.string.input_again);
        writeIdentCode.getInputView().setHint(R.string.input_code);
        tvGetphoneCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The account user name is sent as the mobile number that receives the code.
                getSmscode(DatasManager.getUser().getUser_name());
            }
        });
        confimChange.setOnClickListener(this);
        // The confirm button starts gray and disabled; BtnToEditListenerUtils is then given this
        // button and the three input fields.
        confimChange.setBackgroundResource(R.drawable.gray_bg_shap);
        confimChange.setEnabled(false);
        BtnToEditListenerUtils.getInstance().setBtn(confimChange).addEditView(writeIdentCode.getInputView())
                .addEditView(writeNewPwd.getInputView()).addEditView(writeAgainPwd.getInputView())
                .build();
        iv_password.setOnClickListener(this);
        iv_password_confirm.setOnClickListener(this);
    }


    private void initToolbar() {
        smsContent = new SmsContent(handler, this);
        // 内容观察者
        int sdk = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) +
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
        // READ_SMS and RECEIVE_SMS are granted; one denial gives -1 and two give -2.
        if (sdk == 0) {
            getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
        } else {
            // The answer comes back through onRequestPermissionsResult, which acts only on request
            // code 125.
            ActivUtils.getSMSPermisson(this);
        }
        changeToolbar.setLeftButtonIcon(R.mipmap.withdrawhome);
        changeToolbar.setTitle("修改密码");
        // Back closes this screen; the more button opens MainActivity without finishing this one.
        changeToolbar.getBackButton().setOnClickListener(view -> finish());
        changeToolbar.getMoreButton().setOnClickListener(view -> startActivity(new Intent(ChangePwdActivity.this, MainActivity.class)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 125) {
            // Same sum test as initToolbar: each denied entry adds -1. An empty grantResults
            // array, as when the request is interrupted, also sums to 0 and registers the
            // observer.
            int resultSum = 0;
            for (int result : grantResults) {
                resultSum += result;
            }
            if (resultSum == 0) {
                // 权限均已授予，注册短信观察者
                getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confim_change:

                // The network check comes before any validation, so with no connection the error
                // labels stay as they were and only a toast appears.
                if (ActivUtils.checkNet(this))
                    getVerificationCode();
                else
                    RunUIToastUtils.setToast(R.string.check_net);
                break;
            case R.id.iv_password:
                // Taps on the eye icon are ignored while the field is empty. Otherwise eye flips,
                // and the icon and input type follow it.
                if (writeNewPwd.getInputView().getText().length() > 0) {
                    if (eye) {
                        eye = false;
                        iv_password.setImageDrawable(getResources().getDrawable(R.drawable.eyeclose));
                        writeNewPwd.getInputView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        eye = true;
                        iv_password.setImageDrawable(getResources().getDrawable(R.drawable.eyeopen));
                        // The visible-password variation shows the characters as typed.
                        writeNewPwd.getInputView().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    // Changing the input type can move the cursor, so it is put back after the
                    // last character.
                    writeNewPwd.getInputView().setSelection(writeNewPwd.getInputView().getText().length());
                }
                break;
            case R.id.iv_password_confirm:
                // Same toggle as above for the confirm field, driven by eye2.
                if (writeAgainPwd.getInputView().getText().length() > 0) {
                    if (eye2) {
                        eye2 = false;
                        iv_password_confirm.setImageDrawable(getResources().getDrawable(R.drawable.eyeclose));
                        writeAgainPwd.getInputView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        eye2 = true;
                        iv_password_confirm.setImageDrawable(getResources().getDrawable(R.drawable.eyeopen));
                        writeAgainPwd.getInputView().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    writeAgainPwd.getInputView().setSelection(writeAgainPwd.getInputView().getText().length());
                }
                break;
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so messages posted from the
     * Timer thread or network callbacks are handled on the main thread. What 1 is a countdown
     * tick, and what 3 carries a MessageItem.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Countdown finished: the timer stops, the button is re-enabled with its idle
                    // look, and delayTime goes back to 60 for the next request.
                    if (delayTime <= 0) {
                        if (task != null) {
                            task.cancel();
                            timer.cancel();
                        }
                        if (isDest) {
                            tvGetphoneCode.setText("重新验证");
                            tvGetphoneCode.setEnabled(true);
                            delayTime = 60;
                            tvGetphoneCode.setBackgroundResource(R.drawable.get_confirm_code);
                            tvGetphoneCode.setTextColor(getResources().getColor(R.color.violet));
                        }
                    } else {
                        if (isDest) {
                            tvGetphoneCode.setEnabled(false);
                            // The text is the seconds followed by the 7 characters " s后重新获取". With
                            // two digits, say 59, the style split is at 2 and the text is 9 long.
                            // With one digit, say 5, the split is at 1 and the length is 8. The
                            // first tick after a request shows 59.
                            SpannableString sp = new SpannableString(delayTime + " s后重新获取");
                            if (delayTime >= 10) {
                                sp.setSpan(new TextAppearanceSpan(ChangePwdActivity.this, R.style.style1), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sp.setSpan(new TextAppearanceSpan(ChangePwdActivity.this, R.style.style0), 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                sp.setSpan(new TextAppearanceSpan(ChangePwdActivity.this, R.style.style1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sp.setSpan(new TextAppearanceSpan(ChangePwdActivity.this, R.style.style0), 1, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tvGetphoneCode.setText(sp, TextView.BufferType.NORMAL);
                            tvGetphoneCode.setBackgroundResource(R.drawable.get_confirm_codeing);
                        }
                    }
                    break;
                case 3:
                    // Fills the code field only when the message body is non-empty; msg.obj must
                    // be a MessageItem or the cast throws.
                    if (!StringUtils.isEmpty(((MessageItem) msg.obj).getBody())) {
                        writeIdentCode.getInputView().setText(((MessageItem) msg.obj).getBody());
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 校验验证码和新密码输入，通过则修改登录密码
     */
    private void getVerificationCode() {
        // Checks run in a fixed order and only the first failure is shown: empty code, empty new
        // password, code shorter than 6, new password outside 6 to 20 characters, empty
        // confirmation, confirmation outside 6 to 20, then mismatch. For example, code 12345 with
        // a valid password pair shows worng_code_length. Each failure shows one label and hides
        // the other, except the mismatch case, which leaves the code label as it was.
        String newPwd = writeNewPwd.getInputView().getText().toString().trim();
        String againPwd = writeAgainPwd.getInputView().getText().toString().trim();
        String identCode = writeIdentCode.getInputView().getText().toString().trim();
        if (TextUtils.isEmpty(identCode)) {
            errorCodeDesc.setVisibility(View.VISIBLE);
            errorCodeDesc.setText(R.string.empty_code);
            erroePwdDesc.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(newPwd)) {
            erroePwdDesc.setVisibility(View.VISIBLE);
            errorCodeDesc.setVisibility(View.GONE);
            erroePwdDesc.setText(R.string.empty_pwd);
        } else if (identCode.length() < 6) {
            errorCodeDesc.setVisibility(View.VISIBLE);
            errorCodeDesc.setText(R.string.worng_code_length);
            erroePwdDesc.setVisibility(View.GONE);
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            erroePwdDesc.setVisibility(View.VISIBLE);
            errorCodeDesc.setVisibility(View.GONE);
            erroePwdDesc.setText(R.string.pwd_match);
        } else if (TextUtils.isEmpty(againPwd)) {
            erroePwdDesc.setVisibility(View.VISIBLE);
            errorCodeDesc.setVisibility(View.GONE);
            erroePwdDesc.setText(R.string.again_empty_pwd);
        } else if (againPwd.length() < 6 || againPwd.length() > 20) {
            erroePwdDesc.setVisibility(View.VISIBLE);
            errorCodeDesc.setVisibility(View.GONE);
            erroePwdDesc.setText(R.string.pwd_match);
        } else if (!newPwd.equals(againPwd)) {
            erroePwdDesc.setVisibility(View.VISIBLE);
            erroePwdDesc.setText(R.string.not_same_pwd);
        } else {
            erroePwdDesc.setVisibility(View.GONE);
            errorCodeDesc.setVisibility(View.GONE);
            // Reads the confirmation again; after the equality check it equals newPwd, and both
            // values are trimmed.
            String pwd = writeAgainPwd.getInputView().getText().toString().trim();
            String code = writeIdentCode.getInputView().getText().toString().trim();
            changeLoginPwd(DatasManager.getUser().getUser_name(), pwd, code);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first so that any handler message still being processed skips the countdown
        // views.
        isDest = false;
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task = null;
        }
        // Dropping queued messages and nulling the field makes toSendMsg return early for later
        // timer ticks and network callbacks.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        // Unregisters the observer registered in initToolbar or onRequestPermissionsResult.
        getContentResolver().unregisterContentObserver(smsContent);
    }

    /**
     * @param mobile 获取验证码
     */
    private void getSmscode(String mobile) {
        // Starts from the helper's parameter map and adds the mobile number.
        HashMap<String, String> maps = okHttpHelper.getParams();
        maps.put("mobile", mobile);
        okHttpHelper.post(Constant.BASE_URL + "verify/sms", maps, new SpotsCallBack<Temp>(ChangePwdActivity.this, loadDialog) {
            @Override
            public void onSuccess(Response response, Temp temp) {
                // What 2 matches no case in handleMessage, so it only reaches
                // Handler.handleMessage. Each callback sends it whatever the outcome.
                toSendMsg(2);
                if (temp != null) {
                    // Only the result code EXECUTE_SUCCESS starts the countdown. The first tick,
                    // one second later, disables the button and shows 59. Timer(true) runs its
                    // thread as a daemon.
                    if (!StringUtils.isEmpty(temp.getResultCode()) && temp.getResultCode().equals("EXECUTE_SUCCESS")) {
                        timer = new Timer(true);
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                delayTime--;
                                toSendMsg(1);
                            }
                        };
                        // 1秒后开始执行，之后每隔1秒执行一次
                        timer.schedule(task, 1000, 1000);
                        RunUIToastUtils.setToast(temp.getResultMessage());
                    } else if (!StringUtils.isEmpty(temp.getResultMessage())) {
                        // Other results show the server's message when it has one, and otherwise
                        // the generic server error.
                        RunUIToastUtils.setToast(temp.getResultMessage());
                    } else {
                        RunUIToastUtils.setToast(R.string.serverError);
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                toSendMsg(2);
            }

            @Override
            public void onTokenError(Response response, int code) {
                toSendMsg(2);
            }
        });
    }

    /**
     * @param mobile
     * @param password
     * @param verify_code 修改旧密码为新密码
     */
    private void changeLoginPwd(String mobile, String password, String verify_code) {
        // Posts mobile, password and verify_code to auth/change_loginpass. Business code 0001
        // opens the success dialog, 10001 shows the server's message, and any other code shows
        // nothing.
        HashMap<String, String> maps = okHttpHelper.getParams();
        maps.put("mobile", mobile);
        maps.put("password", password);
        maps.put("verify_code", verify_code);
        okHttpHelper.post(Constant.BASE_URL + "auth/change_loginpass", maps, new SpotsCallBack<Temp>(ChangePwdActivity.this, loadDialog) {
            @Override
            public void onSuccess(Response response, Temp temp) {
                toSendMsg(2);
                if (temp == null) {
                    RunUIToastUtils.setToast(R.string.loadError);
                    return;
                }
                if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {
                    CustomDialogUtils.getInstance().setDialogMessage("登录密码修改成功").setDialogType(ChangePwdActivity.this, 132).builds(2, true);
                } else if ("10001".equals(temp.getResBusCode())) {
                    RunUIToastUtils.setToast(temp.getResultMessage());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Errors and token errors both end with the generic server-error toast.
                toSendMsg(2);
                RunUIToastUtils.setToast(R.string.serverError);
            }

            @Override
            public void onTokenError(Response response, int code) {
                toSendMsg(2);
                RunUIToastUtils.setToast(R.string.serverError);
            }
        });
    }

    private void toSendMsg(int what) {
        // Takes a pooled Message. handler is null after onDestroy, so nothing is sent after
        // destruction.
        Handler h = handler;
        // h is a single read of the field, so the null check and sendMessage use the same
        // reference even if onDestroy on the main thread nulls the field while a timer tick is
        // sending.
        if (h == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = what;
        h.sendMessage(message);
    }
}
