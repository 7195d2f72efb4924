/*
 * Signs a user in with a mobile number and an SMS verification code. The code button calls
 * getSmscode, and on a successful reply a one-second Timer starts; each tick decrements delayTime
 * and posts message 1 to mHandler, which redraws the countdown label on the main thread until it
 * reaches zero. An SmsContent observer on the SMS provider is registered once both SMS permissions
 * are granted, and message 3 on mHandler copies a received body into the code field. The login
 * button calls checkLogin, which stores the returned user in DatasManager and opens MainActivity.
 * The flags isDest and isDeing are shared by the handler, the text watcher and onDestroy: they
 * stop view updates after teardown and keep the code button greyed during a countdown.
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
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.AccountInfo;
import com.valdelix.pcr.bean.BaseUserBean;
import com.valdelix.pcr.bean.MessageItem;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.jsonobject.BindingTB;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.service.SmsContent;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.ImageCodeView;
import com.valdelix.pcr.ui.widget.inputdialog.NoDoubleClickListener;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.PhoneRegexp;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the login button and the account-login button share
 * onClick, which tells them apart by view id.
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * All views below are bound by ButterKnife.bind in onCreate, and initView dereferences them
     * directly, so binding must happen first and each id must exist in activity_login_by_phone.
     */
    @Nullable
    @BindView(R.id.login_by_account)
    Button login_by_way; //使用账号登录
    @Nullable
    @BindView(R.id.input_img_pwd)
    EditText inputImgPwd;
    @Nullable
    @BindView(R.id.iv_take_img)
    ImageCodeView ivTakeImg;
    @Nullable
    @BindView(R.id.login_account)
    EditText loginAccount;
    /**
     * Despite its name, this field holds the SMS verification code: checkLogin sends its text as
     * verifyCode, and handler message 3 fills it.
     */
    @Nullable
    @BindView(R.id.login_password)
    EditText loginPassword;
    @Nullable
    @BindView(R.id.not_found_name)
    TextView notFoundName;
    @Nullable
    @BindView(R.id.error_imgpwd)
    TextView errorImgpwd;
    @Nullable
    @BindView(R.id.error_accorpwd)
    TextView errorAccorpwd;
    @Nullable
    @BindView(R.id.btn_login)
    Button btn_login;
    /**
     * Clickable container for requesting a code. Its enabled state, not tvGetCode's, decides
     * whether onNoDoubleClick can fire, and the countdown disables it while ticking.
     */
    @Nullable
    @BindView(R.id.get_conif_code)
    RelativeLayout getConifCode;
    @Nullable
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @Nullable
    @BindView(R.id.txtAgreement)
    TextView txtAgreement;//协议文字
    /**
     * task and timer are created together by each successful getSmscode. They are cancelled by the
     * handler when delayTime reaches zero, and the timer is also cancelled by onDestroy.
     */
    private TimerTask task;
    private Timer timer;
    private Message message;
    private SmsContent smsContent;
    private String phoneNumber;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();
    private BindingTB bingingTB;
    private String bind_id;
    private String binding_name;
    private String binding_status;
    private String login_account;
    private String login_password;
    /**
     * Seconds left in the resend countdown. The timer thread decrements it before each tick
     * message, so the first label shown reads 59; the handler resets it to 60 at zero.
     */
    private int delayTime = 60;
    /**
     * True while a countdown label is showing. afterTextChanged checks it so that editing the
     * number mid-countdown does not bring back the active button look.
     */
    private boolean isDeing;

    /**
     * True from the end of onCreate until onDestroy. The handler touches views only while it is
     * set, since tick messages can still arrive during teardown.
     */
    private boolean isDest;

    /**
     * Holds the response handler built by checkUserInfo.
     */
    private SpotsCallBack<String> callback;

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, so tick
     * messages posted from the Timer thread are handled where views may be changed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (delayTime > 0) {
                        if (isDest) {
                            getConifCode.setEnabled(false);
                            // With 59 seconds left the text is "59 s后重新获取", nine characters, so
                            // style1 covers the digits (0 to 2) and style0 the rest (2 to 9). At 9
                            // seconds the text has eight characters, giving 0 to 1 and 1 to 8.
                            // delayTime never exceeds 60, so two digits is the widest case.
                            SpannableString spannableString = new SpannableString(delayTime + " s后重新获取");
                            isDeing = true;
                            if (delayTime >= 10) {
                                //设置前两个字的颜色
                                spannableString.setSpan(new TextAppearanceSpan(PhoneLoginActivity.this, R.style.style1), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //设置后几个字的颜色
                                spannableString.setSpan(new TextAppearanceSpan(PhoneLoginActivity.this, R.style.style0), 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                //设置第一个字的颜色
                                spannableString.setSpan(new TextAppearanceSpan(PhoneLoginActivity.this, R.style.style1), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //设置后几个字的颜色
                                spannableString.setSpan(new TextAppearanceSpan(PhoneLoginActivity.this, R.style.style0), 1, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tvGetCode.setText(spannableString, TextView.BufferType.NORMAL);
                            tvGetCode.setBackgroundResource(R.drawable.get_confirm_codeing);
                        }
                    } else {
                        // task and timer are assigned together in getSmscode, so a non-null task
                        // means timer is set as well.
                        if (task != null) {
                            task.cancel();
                            timer.cancel();
                        }
                        // Resetting delayTime to 60 readies the next request and re-enables the
                        // container. After onDestroy this branch is skipped.
                        if (isDest) {
                            isDeing = false;
                            tvGetCode.setText("重新验证");
                            getConifCode.setEnabled(true);
                            delayTime = 60;
                            tvGetCode.setBackgroundResource(R.drawable.get_confirm_code);
                            tvGetCode.setTextColor(getResources().getColor(R.color.orangered));
                        }
                    }
                    break;
                case 3:
                    // Message 3 expects msg.obj to be a MessageItem. Only a non-empty body
                    // replaces the code field, so an empty SMS body leaves the user's typing
                    // intact.
                    if (!StringUtils.isEmpty(((MessageItem) msg.obj).getBody())) {
                        loginPassword.setText(((MessageItem) msg.obj).getBody());
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_phone);
        ActivUtils.fuckPermission(PhoneLoginActivity.this);
        // Binding must precede initView, and isDest is raised only after both, so the handler
        // never redraws before the views are ready.
        ButterKnife.bind(this);

        initView();
        isDest = true;
    }

    private void initView() {
        // The code button starts greyed. afterTextChanged switches it to the active look once the
        // number matches a pattern.
        tvGetCode.setClickable(false);
        tvGetCode.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        tvGetCode.setBackgroundResource(R.drawable.get_confirm_codeing);
        errorAccorpwd.setVisibility(View.GONE);
        notFoundName.setVisibility(View.GONE);
        errorImgpwd.setVisibility(View.GONE);
        btn_login.setOnClickListener(this);
        getConifCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An empty field returns silently. Otherwise the trimmed number must match any one
                // of the four PhoneRegexp patterns; a non-matching number gets the wrong-number
                // toast.
                if (StringUtils.isEmpty(loginAccount.getText().toString().trim())) {
                    return;
                }
                if (loginAccount.getText().toString().trim().matches(PhoneRegexp.NSString_MOBILE) || loginAccount.getText().toString().trim().matches(PhoneRegexp.NSString_CT) || loginAccount.getText().toString().trim().matches(PhoneRegexp.NSString_CM)
                        || loginAccount.getText().toString().trim().matches(PhoneRegexp.NSString_CU)) {
                    // The request is sent only when the network check passes; otherwise only a
                    // toast is shown.
                    if (ActivUtils.checkNet(PhoneLoginActivity.this)) {
                        getSmscode(loginAccount.getText().toString().trim());
                    } else {
                        RunUIToastUtils.setToast(R.string.check_net);
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.mobile_number_wrong);
                }

            }
        });
        login_by_way.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        loginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is re-evaluated after every edit, so the button look follows the
                // current text rather than the last click.
                if (!StringUtils.isEmpty(loginAccount.getText().toString().trim())) {
                    if (loginAccount.getText().toString().trim().matches(PhoneRegexp.NSString_MOBILE) || loginAccount.getText().toString().trim().matches(PhoneRegexp.NSString_CT) || loginAccount.getText().toString().trim().matches(PhoneRegexp.NSString_CM)
                            || loginAccount.getText().toString().trim().matches(PhoneRegexp.NSString_CU)) {
                        // During a countdown only the greyed background is reapplied, and the
                        // enabled state and colour are left to the handler.
                        if (isDeing) {
                            tvGetCode.setBackgroundResource(R.drawable.get_confirm_codeing);
                        } else {
                            tvGetCode.setEnabled(true);
                            tvGetCode.setTextColor(getResources().getColor(R.color.orangered));
                            tvGetCode.setBackgroundResource(R.drawable.get_confirm_code);
                        }
                    }
                    // The login button takes the pressed background for any non-empty text, even a
                    // number matching none of the patterns, while the code button is left
                    // unchanged in that case.
                    btn_login.setBackgroundResource(R.drawable.button_pressed_shap);
                } else {
                    // Clearing the field greys the code button and reverts the login button
                    // background.
                    tvGetCode.setEnabled(false);
                    tvGetCode.setTextColor(getResources().getColor(R.color.light_gray_text_color));
                    tvGetCode.setBackgroundResource(R.drawable.get_confirm_codeing);
                    btn_login.setBackgroundResource(R.drawable.button_press_shap);
                }
            }

        });
        smsContent = new SmsContent(mHandler, PhoneLoginActivity.this);
        // checkSelfPermission returns 0 for granted and -1 for denied, so the sum is 0 only when
        // both SMS permissions are granted. A single denial gives -1, and the permissions are
        // requested instead of registering the observer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) + ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) == 0) {
            Uri uri = Uri.parse("content://sms/");
            // Passing true for notifyForDescendants lets changes under any sms/ sub-URI reach
            // smsContent.
            getContentResolver().registerContentObserver(uri, true, smsContent);
        } else {
            ActivUtils.getSMSPermisson(PhoneLoginActivity.this);
        }
        // LinkMovementMethod is needed for the clickable span to receive taps, and the transparent
        // highlight removes the tap flash.
        txtAgreement.setText(StringUtils.getSpannableColorClickString(this, "点击登录表示您以阅读并同意<<示例用户协议>>", R.color.violet, 14));
        txtAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        txtAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 125 is handled. Grants add 0 and denials -1, so a sum of 0 registers
        // the observer late, as initView would have. An empty grantResults array also sums to 0.
        if (requestCode == 125) {
            int sum = 0;
            for (int result : grantResults) {
                sum += result;
            }
            if (sum == 0) {
                Uri uri = Uri.parse("content://sms/");
                getContentResolver().registerContentObserver(uri, true, smsContent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The fields are read before the switch, so checkLogin uses the code typed at this click
        // through login_password. Checks run in order: number, then code, then network, and each
        // failure shows only its own message view.
        login_account = loginAccount.getText().toString().trim();
        login_password = loginPassword.getText().toString().trim();
        inputImgPwd.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_login:
                if (StringUtils.isEmpty(login_account)) {
                    errorAccorpwd.setVisibility(View.GONE);
                    notFoundName.setVisibility(View.VISIBLE);
                    errorImgpwd.setVisibility(View.GONE);
                    notFoundName.setText("请输入手机号码");
                } else {
                    if (StringUtils.isEmpty(login_password)) {
                        errorAccorpwd.setVisibility(View.VISIBLE);
                        notFoundName.setVisibility(View.GONE);
                        errorAccorpwd.setText("请输入验证码");
                        errorImgpwd.setVisibility(View.GONE);
                    } else {
                        if (ActivUtils.checkNet(PhoneLoginActivity.this)) {
                            checkLogin(login_account);
                        } else {
                            RunUIToastUtils.setToast(R.string.check_net);
                        }
                    }
                }
                break;
            case R.id.login_by_account:
                startActivity(new Intent(PhoneLoginActivity.this, AccountLoginsActivity.class));
                break;
            default:
                break;
        }
    }

    //验证码请求
    private void getSmscode(String mobileNumber) {
        // The number is posted to verify/sms. Only resultCode EXECUTE_SUCCESS with non-null
        // resData starts the countdown; other replies toast the server message, a data error or a
        // load error.
        HashMap<String, Object> paramss = okHttpHelper.getParams();
        paramss.put("mobile", mobileNumber);
        okHttpHelper.post(Constant.BASE_URL + "verify/sms", paramss, new SpotsCallBack<BaseUserBean>(PhoneLoginActivity.this, loadDialog) {
            @Override
            public void onSuccess(Response response, BaseUserBean o) {
                if (o != null) {
                    if (o.getResultCode().equals("EXECUTE_SUCCESS")) {
                        if (o.getResData() != null) {
                            timer = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    delayTime--;
                                    message = android.os.Message.obtain();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            };
                            // The first tick fires one second after the reply, then every second.
                            // run executes on the Timer's thread, so it only changes delayTime and
                            // posts message 1 rather than touching views.
                            timer.schedule(task, 1000, 1000);
                            RunUIToastUtils.setToast("验证码已发送，请耐心等候");
                        } else {
                            RunUIToastUtils.setToast(R.string.dataError);
                        }
                    } else {
                        RunUIToastUtils.setToast(o.getResultMessage());
                    }
                } else {

                    RunUIToastUtils.setToast(R.string.loadError);
                }

            }

            @Override
            public void onTokenError(Response response, int code) {
                // Wrapped in runOnUiThread so the toast is shown on the main thread, whichever
                // thread the callback runs on.
                runOnUiThread(() -> Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    //登录请求
    private void checkLogin(String mobileNumber) {
        // The number and the code read in onClick are posted to auth/mobilelogin. The reply is
        // interpreted by its resBusCode.
        HashMap<String, Object> paramss = okHttpHelper.getParams();
        paramss.put("mobile", mobileNumber);
        paramss.put("verifyCode", login_password);
        okHttpHelper.post(Constant.BASE_URL + "auth/mobilelogin", paramss, new SpotsCallBack<BaseUserBean>(PhoneLoginActivity.this, loadDialog) {
            @Override
            public void onSuccess(Response response, BaseUserBean o) {
                if (o != null) {
                    switch (o.getResBusCode()) {
                        // Only resBusCode "0001" with non-null resData signs in. The user is
                        // stored in DatasManager before MainActivity starts, and finish removes
                        // this screen from the back stack.
                        case "0001":
                            if (o.getResData() != null) {
                                DatasManager.setUser(o.getResData());
                                startActivity(new Intent(PhoneLoginActivity.this, MainActivity.class));
                                finish();
                            } else {
                                RunUIToastUtils.setToast(R.string.dataError);
                            }
                            break;
                        case "2037":
                            RunUIToastUtils.setToast(o.getResultMessage());
                            break;
                        // Any other code shows the server message, or the generic server error
                        // when that message is empty.
                        default:
                            if (!StringUtils.isEmpty(o.getResultMessage())) {
                                RunUIToastUtils.setToast(o.getResultMessage());
                            } else {
                                RunUIToastUtils.setToast(R.string.serverError);
                            }
                            break;
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                RunUIToastUtils.setToast(R.string.netError);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast(R.string.netError);
            }

            @Override
            public void onTokenError(Response response, int code) {
                // Code 400 reveals errorAccorpwd with whatever text it last held and hides
                // notFoundName. Any other code toasts that the code is invalid or expired.
                runOnUiThread(() -> {
                    if (code == 400) {
                        errorAccorpwd.setVisibility(View.VISIBLE);
                        notFoundName.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(PhoneLoginActivity.this, "验证码无效或者已经超时！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //    检验淘宝授权
    private void checkUserInfo() {
        // Requires DatasManager to already hold a user, because its user_id is read before the
        // request is sent.
        HashMap<String, Object> paramss = okHttpHelper.getParams();
        paramss.put("method", "member.user_info.get");
        paramss.put("user_id", DatasManager.getUser().getUser_id());
        callback = new SpotsCallBack<String>(PhoneLoginActivity.this, loadDialog) {
            @Override
            public void onSuccess(Response response, String bean) {
                if (!StringUtils.isEmpty(bean)) {
                    try {
                        // Parsed by hand with org.json. getString and getJSONObject throw when a
                        // key is missing, which lands in the catch below as a load-error toast.
                        String code = new JSONObject(bean).getString("resBusCode");
                        if (!StringUtils.isEmpty(code) && code.equals("0001")) {
                            JSONObject json = new JSONObject(bean).getJSONObject("resData");
                            if (json != null) {
                                // finish only schedules the activity's close, so the remaining
                                // lines still run and update DatasManager's user after
                                // MainActivity has been started.
                                startActivity(new Intent(PhoneLoginActivity.this, MainActivity.class));
                                finish();
                                //判断用户是否设置提现密码
                                String user = json.getString("user");
                                if (!StringUtils.isEmpty(user)) {
                                    User use = okHttpHelper.getmGson().fromJson(user, User.class);
                                    String tradePossword = use.getTrade_possword();
                                    DatasManager.getUser().setTrade_possword(tradePossword);
                                }
                                String binding_taobao = json.getString("binding_taobao");
                                if (!StringUtils.isEmpty(binding_taobao)) {
                                    // The Taobao binding id, name and status are kept in fields
                                    // here, and only the name is also copied into DatasManager's
                                    // user.
                                    bingingTB = okHttpHelper.getmGson().fromJson(binding_taobao, BindingTB.class);
                                    if (bingingTB != null) {
                                        bind_id = bingingTB.getBinding_id();
                                        binding_name = bingingTB.getBinding_name();
                                        DatasManager.getUser().setUserBindTBName(binding_name);
                                        binding_status = bingingTB.getBinding_status();
                                    }
                                }
                                String account = json.getString("account");

                                AccountInfo account1 = new Gson().fromJson(account, AccountInfo.class);
                                if (account1 != null) {

                                    // Each non-empty account_name among bank, Alipay and Tenpay
                                    // calls setBankName in turn, so the last present one wins. If
                                    // all three carry names, the Tenpay name remains.
                                    if (account1.getBank() != null) {
                                        String account_card = account1.getBank().getAccount_card();
                                        String account_name = account1.getBank().getAccount_name();
                                        if (!StringUtils.isEmpty(account_name)) {
                                            DatasManager.getUser().setBankName(account_name);
                                        }
                                        String acc = account1.getBank().getAccount_id();
                                        DatasManager.getUser().setAccount_id(acc);
                                        DatasManager.getUser().setBankCard(account_card);
                                        String bankName = account1.getBank().getBank_name();
                                        DatasManager.getUser().setTheBankName(bankName);
                                    }
                                    if (account1.getAlipay() != null) {
                                        String account_name = account1.getAlipay().getAccount_name();
                                        if (!StringUtils.isEmpty(account_name)) {
                                            DatasManager.getUser().setBankName(account_name);
                                        }
                                    }
                                    if (account1.getTenpay() != null) {
                                        String account_name = account1.getTenpay().getAccount_name();
                                        if (!StringUtils.isEmpty(account_name)) {
                                            DatasManager.getUser().setBankName(account_name);
                                        }
                                    }
                                }
                                String waitforarrivel = json.getString("with_deposit");
                                if (!StringUtils.isEmpty(waitforarrivel)) {
                                    DatasManager.getUser().setWath_deposit(waitforarrivel);
                                }
                                String arrived = json.getString("wath_deposit");
                                if (!StringUtils.isEmpty(arrived)) {
                                    DatasManager.getUser().setWith_deposit(arrived);
                                }
                            } else {
                                RunUIToastUtils.setToast(R.string.loadError);
                            }
                        } else {
                            String message = new JSONObject(bean).getString("resBusMessage");
                            if (!StringUtils.isEmpty(message)) {
                                RunUIToastUtils.setToast(message);
                            } else {
                                RunUIToastUtils.setToast(R.string.serverError);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        RunUIToastUtils.setToast(R.string.loadError);
                    }
                } else {
                    RunUIToastUtils.setToast(R.string.loadError);
                }
            }

            // Any transport error shows a fixed toast string.
            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast("2131558488error");
            }
        };
        // The request goes to BASE_URL itself; the method parameter names the operation.
        okHttpHelper.post(Constant.BASE_URL, paramss, callback);
    }


    @Override
    public void onDestroy() {
        // The flags are cleared first so a tick already being handled skips view changes. The
        // timer is then cancelled so no new ticks are posted.
        isDest = false;
        isDeing = false;
        if (timer != null)
            timer.cancel();
        if (task != null)
            task = null;
        // Passing null removes every pending message and callback, dropping queued ticks and SMS
        // messages.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Unregistering the observer stops SMS provider changes from reaching smsContent, and
        // through it mHandler, after the activity is gone.
        getContentResolver().unregisterContentObserver(smsContent);
    }

}
