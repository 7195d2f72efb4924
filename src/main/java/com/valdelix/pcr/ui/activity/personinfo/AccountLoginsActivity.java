/*
 * Signs a user in with account name and password. ButterKnife binds the views, and initView
 * attaches text watchers that show clear icons and restyle the login button. A single onClick
 * switch handles every tap: it clears fields, toggles password visibility, validates and posts the
 * credentials, opens the phone-login or forgotten-password screens, and counts hidden taps that
 * flip the server base URL. A successful reply stores the user in DatasManager, saves the
 * credentials through DBHelper, opens MainActivity and closes this screen.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.BaseUserBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.common.MainActivity;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SpotsCallBack;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.utils.ActivUtils;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.DBHelper;
import com.valdelix.pcr.utils.RunUIToastUtils;
import com.valdelix.pcr.utils.StringUtils;
import com.valdelix.pcr.utils.updateAPK.download.SystemParams;

import java.util.HashMap;

import okhttp3.Response;

public class AccountLoginsActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind.
     */
    @Nullable
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @Nullable
    @BindView(R.id.txtUserAgreement)
    TextView txtUserAgreement;
    @Nullable
    @BindView(R.id.login_by_phone)
    TextView login_by_phone;
    @Nullable
    @BindView(R.id.login_account)
    EditText loginAccount;
    @Nullable
    @BindView(R.id.login_password)
    EditText loginPassword;
    @Nullable
    @BindView(R.id.iv_password)
    ImageView iv_password;
    @Nullable
    @BindView(R.id.iv_login_account_delete)
    ImageView iv_login_account_delete;
    @Nullable
    @BindView(R.id.iv_login_password_delete)
    ImageView iv_login_password_delete;
    @Nullable
    @BindView(R.id.txt_forget_pass_word)
    TextView txt_forget_pass_word;

    /**
     * Counts taps on txtPass and is never reset, so the switch fires on taps 5, 10, 15 and so on.
     */
    int changeBaseUrlClickTimes = 0;

    /**
     * True while the password is masked; the first tap on iv_password reveals it and shows the
     * eyeclose icon.
     */
    private boolean eye = true;
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_accounts);
        ActivUtils.fuckPermission(this);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        setTranslucentStatus(true);
        initView();
    }

    private void initView() {
        loginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only the account field drives the login button's look; the password field
                // toggles just its own clear icon.
                if (s.length() > 0) {
                    iv_login_account_delete.setVisibility(View.VISIBLE);
                    btnLogin.setBackgroundResource(R.drawable.button_dotask_shap);
                } else {
                    iv_login_account_delete.setVisibility(View.GONE);
                    btnLogin.setBackgroundResource(R.drawable.button_dotask_unshap);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        loginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_login_password_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_login_password_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // LinkMovementMethod lets the clickable span in the agreement text receive taps, and the
        // transparent highlight hides the tap flash.
        txtUserAgreement.setText(StringUtils.getSpannableColorClickString(this, "点击登录表示您以阅读并同意 <<多运符用户协议>>", R.color.violet, 14));
        txtUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        txtUserAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @OnClick({R.id.iv_login_account_delete, R.id.iv_login_password_delete, R.id.iv_password, R.id.btnLogin, R.id.login_by_phone, R.id.txtPass
            , R.id.txt_forget_pass_word})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_account_delete:
                // Clearing the text fires the watcher, which hides the clear icon again.
                loginAccount.setText("");
                break;
            case R.id.iv_login_password_delete:
                loginPassword.setText("");
                break;
            case R.id.iv_password:
                if (eye) {
                    eye = false;
                    iv_password.setImageDrawable(getResources().getDrawable(R.drawable.eyeclose));
                    loginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the text.
                    loginPassword.setSelection(loginPassword.getText().length());
                } else {
                    eye = true;
                    iv_password.setImageDrawable(getResources().getDrawable(R.drawable.eyeopen));
                    loginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    loginPassword.setSelection(loginPassword.getText().length());
                }
                break;
            case R.id.btnLogin:
                // Both values are trimmed, so whitespace-only input such as "   " counts as empty
                // and is rejected before any request.
                String login_account = loginAccount.getText().toString().trim();
                String login_password = loginPassword.getText().toString().trim();
                if (TextUtils.isEmpty(login_account)) {
                    RunUIToastUtils.setToast("登录账号不能为空");
                } else if (TextUtils.isEmpty(login_password)) {
                    RunUIToastUtils.setToast("您输入的密码为空");
                } else {
                    // The request goes out only when the network check passes; otherwise the
                    // check_net message is shown.
                    if (ActivUtils.checkNet(this)) {
                        checkLogin(login_account, login_password);
                    } else {
                        RunUIToastUtils.setToast(R.string.check_net);
                    }
                }
                break;
            case R.id.login_by_phone:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                break;
            case R.id.txtPass:
                // every fifth tap toggles between the online and test servers
                changeBaseUrlClickTimes++;
                if (changeBaseUrlClickTimes % 5 == 0) {
                    // Example: starting online, tap 5 selects the test URL and tap 10 selects the
                    // online one again. The choice is saved in SystemParams under "BASE_URL".
                    Constant.BASE_URL = Constant.BASE_URL == Constant.BASE_URL_ONLINE ? Constant.BASE_URL_TEST : Constant.BASE_URL_ONLINE;
                    RunUIToastUtils.setToast("切换到" + (Constant.BASE_URL == Constant.BASE_URL_ONLINE ? "线上" : "测试"));
                    SystemParams.getInstance().setString("BASE_URL", Constant.BASE_URL);
                }
                break;
            case R.id.txt_forget_pass_word:
                startActivity(new Intent(this, FrogetLoginActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * 校验登陆信息 账号密码登陆
     *
     * @param login_account  用户名
     * @param login_password 用户密码
     */
    private void checkLogin(String login_account, String login_password) {
        // Credentials are posted as user_name and password to auth/passlogin under whichever
        // BASE_URL is current at that moment.
        HashMap params = okHttpHelper.getParams();
        params.put("user_name", login_account);
        params.put("password", login_password);
        okHttpHelper.post(Constant.BASE_URL + "auth/passlogin", params, new SpotsCallBack<BaseUserBean>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, BaseUserBean bean) {
                // A null body shows nothing, and an empty business code is reported as a network
                // error.
                if (bean != null) {
                    if (!StringUtils.isEmpty(bean.getResBusCode())) {
                        switch (bean.getResBusCode()) {
                            // Only code "0001" with user data counts as a login; "0001" without
                            // data is reported as wrong credentials.
                            case "0001":
                                if (bean.getResData() != null) {
                                    DatasManager.setUser(bean.getResData());
                                    Toast.makeText(AccountLoginsActivity.this, "登录成功 ", Toast.LENGTH_SHORT).show();
                                    savaLoginData(login_account, login_password);
                                    startActivity(new Intent(AccountLoginsActivity.this, MainActivity.class));
                                    // Finishing removes the login screen, so pressing back in
                                    // MainActivity doesn't return here.
                                    finish();
                                } else {
                                    RunUIToastUtils.setToast("用户名或者密码错误");
                                }
                                break;
                            default:
                                // Any other code shows the server's message, or the generic
                                // serverError text when that message is empty.
                                if (!StringUtils.isEmpty(bean.getResultMessage())) {
                                    RunUIToastUtils.setToast(bean.getResultMessage());
                                } else {
                                    RunUIToastUtils.setToast(R.string.serverError);
                                }
                                break;
                        }
                    } else {
                        RunUIToastUtils.setToast(R.string.netError);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Any transport failure shows the same retry message, whatever the code.
                RunUIToastUtils.setToast("登录失败，可能是网络信号问题，请您稍后重试！");
            }

            @Override
            public void onTokenError(Response response, int code) {
                // The toast is posted to the UI thread; code 400 is treated as wrong credentials
                // and every other code as a network failure.
                runOnUiThread(() -> {
                    if (code == 400) {
                        RunUIToastUtils.setToast("账号或密码错误, 请重新输入");
                    } else {
                        RunUIToastUtils.setToast("登录失败，可能是网络信号问题，请您稍后重试！");
                    }
                });
            }
        });
    }


    /**
     * Exceptions from DBHelper are printed and swallowed, so the login still completes when saving
     * fails.
     */
    private void savaLoginData(String login_account, String login_password) {
        DBHelper dbHelper = new DBHelper(this);
        try {
            dbHelper.saveUserData(login_account, login_password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
