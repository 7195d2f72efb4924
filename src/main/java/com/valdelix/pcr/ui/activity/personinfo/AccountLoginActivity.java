/*
 * Password login screen: it checks that the account and password fields are not empty, posts them
 * to auth/passlogin, and on business code "0001" stores the returned user in DatasManager, saves
 * the credentials through DBHelper and opens MainActivity. Text watchers keep the clear-password
 * icon and the login button background in step with the fields. onClick handles the clear,
 * show-password, switch-to-phone-login and login actions. Views are injected by ButterKnife in
 * onCreate, so initView has to run after binding. checkUserInfo fetches extended profile data and
 * copies it into the same DatasManager user.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.AccountInfo;
import com.valdelix.pcr.bean.BaseUserBean;
import com.valdelix.pcr.bean.User;
import com.valdelix.pcr.bean.jsonobject.BindingTB;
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

import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every view registered in initView goes through the
 * single onClick switch on view id.
 */
public class AccountLoginActivity extends BaseActivity implements View.OnClickListener {

    @Nullable
    @BindView(R.id.login_account)
    EditText loginAccount;

    @Nullable
    @BindView(R.id.login_password)
    EditText loginPassword;

    /**
     * This label shows every password-side message: an empty password, and the wrong-credentials
     * text set in onTokenError.
     */
    @Nullable
    @BindView(R.id.input_pwd)
    TextView emptyPwd;

    @Nullable
    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    @Nullable
    @BindView(R.id.iv_password)
    ImageView iv_password;

    /**
     * Shows the empty-account message. Whenever onClick shows one of emptyPwd or notFoundName it
     * hides the other, so at most one error label is visible.
     */
    @Nullable
    @BindView(R.id.not_found_name)
    TextView notFoundName;

    /**
     * Bound to the login_by_phone view; pressing it switches to AccountLoginsActivity.
     */
    @Nullable
    @BindView(R.id.login_by_phone)
    Button login_by_way;

    @Nullable
    @BindView(R.id.btn_login)
    Button btn_login;

    private OkHttpHelper okHttpHelper;

    /**
     * Filled only by checkUserInfo, from the binding_taobao object of the profile response.
     */
    private String bind_id, binding_name, binding_status;

    /**
     * Tracks whether the password is shown in plain text. It starts false to match the masked
     * field and is flipped on each iv_password click.
     */
    private boolean eye = false;

    private BindingTB bingingTB;

    private SpotsCallBack<String> callback;

    public AccountLoginActivity() {
        // Takes the instance returned by OkHttpHelper.getInstance() at construction, before
        // onCreate, so both checkLogin and checkUserInfo post through it.
        okHttpHelper = OkHttpHelper.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_account);
        ActivUtils.fuckPermission(this);
        // ButterKnife.bind must follow setContentView so the views exist, and must precede
        // initView, which registers listeners on them.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        btn_login.setOnClickListener(this);
        login_by_way.setOnClickListener(this);
        btn_login.setOnClickListener(this);

        // Shows the clear icon only while the password has at least one character. INVISIBLE,
        // unlike GONE, keeps the icon's space in the layout.
        loginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Gives the login button its pressed-style background as soon as the account has text and
        // restores it when the account is emptied. The password field plays no part here, and the
        // button stays clickable either way.
        loginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.button_pressed_shap);

                } else {
                    btn_login.setBackgroundResource(R.drawable.button_press_shap);
                }
            }
        });

        iv_delete.setOnClickListener(this);
        iv_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_delete:
                // Setting empty text fires the password watcher, which then hides the clear icon.
                loginPassword.setText("");
                break;
            case R.id.iv_password:
                // Each click flips eye and swaps the icon and the input type together, so the icon
                // always matches the current mode.
                if (eye) {
                    eye = false;
                    iv_password.setImageDrawable(getResources().getDrawable(R.drawable.eyeclose));
                    loginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Changing the input type moves the cursor, so the selection is put back at
                    // the end of the current text.
                    loginPassword.setSelection(loginPassword.getText().length());
                } else {
                    eye = true;
                    iv_password.setImageDrawable(getResources().getDrawable(R.drawable.eyeopen));
                    loginPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    loginPassword.setSelection(loginPassword.getText().length());
                }
                break;
            case R.id.login_by_phone:
                intent = new Intent(this, AccountLoginsActivity.class);
                startActivity(intent);
                // finish removes this screen, so going back from the phone login screen does not
                // return here.
                finish();
                break;
            case R.id.btn_login:
                // Both values are trimmed, so input made only of spaces counts as empty. For
                // example, an account of "  " fails the first check and shows the empty-account
                // message.
                String login_account = loginAccount.getText().toString().trim();
                String login_password = loginPassword.getText().toString().trim();
                if (TextUtils.isEmpty(login_account)) {
                    emptyPwd.setVisibility(View.GONE);
                    notFoundName.setText("登录账号不能为空");
                    notFoundName.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(login_password)) {
                    emptyPwd.setVisibility(View.VISIBLE);
                    emptyPwd.setText("您输入的密码为空");
                    notFoundName.setVisibility(View.GONE);
                } else {
                    // With both fields filled, the request is sent only when ActivUtils.checkNet
                    // reports a connection. In both outcomes the two error labels are hidden.
                    if (ActivUtils.checkNet(this)) {
                        checkLogin(login_account, login_password);
                    } else {
                        RunUIToastUtils.setToast(R.string.check_net);
                    }
                    emptyPwd.setVisibility(View.GONE);
                    notFoundName.setVisibility(View.GONE);
                }
                break;
        }
    }

    /***
     * 远程验证登陆
     *
     * @param login_account  用户名
     * @param login_password 密码
     */
    private void checkLogin(final String login_account, final String login_password) {
        // Builds on okHttpHelper.getParams() and adds user_name and password, so any parameters
        // that helper supplies are sent with the login post.
        HashMap<String, Object> map = okHttpHelper.getParams();
        map.put("user_name", login_account);
        map.put("password", login_password);
        // The callback is built with loadDialog and receives the response parsed into
        // BaseUserBean. A null bean falls through with no message.
        okHttpHelper.post(Constant.BASE_URL + "auth/passlogin", map, new SpotsCallBack<BaseUserBean>(this, loadDialog) {
            @Override
            public void onSuccess(final Response response, BaseUserBean bean) {

                if (bean != null) {
                    // An empty business code is reported as a network error and returns before the
                    // switch, which would otherwise run on a blank or null code.
                    if (StringUtils.isEmpty(bean.getResBusCode())) {
                        RunUIToastUtils.setToast(R.string.netError);
                        return;
                    }
                    switch (bean.getResBusCode()) {
                        // Success needs both "0001" and a non-null resData. The user is stored
                        // before the credentials are saved and MainActivity opens, and finish
                        // closes this screen so back does not return to it.
                        case "0001":
                            if (bean.getResData() != null) {
                                DatasManager.setUser(bean.getResData());
                                Toast.makeText(AccountLoginActivity.this, "登录成功 ", Toast.LENGTH_SHORT).show();
                                savaLoginData(login_account, login_password);
                                Intent intent = new Intent(AccountLoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // A "0001" reply without resData is reported as a wrong user name
                                // or password.
                                RunUIToastUtils.setToast("用户名或者密码错误");
                            }
                            break;
                        // Any other code shows the server's resultMessage, or the serverError
                        // string when that message is empty.
                        default: {
                            if (!StringUtils.isEmpty(bean.getResultMessage())) {
                                RunUIToastUtils.setToast(bean.getResultMessage());
                            } else {
                                RunUIToastUtils.setToast(R.string.serverError);
                            }
                            break;
                        }
                    }

                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // A transport failure only shows a toast; the inline error labels are left as they
                // were.
                RunUIToastUtils.setToast("登录失败，可能是网络信号问题，请您稍后重试！");
            }

            @Override
            public void onTokenError(Response response, int code) {
                // Runs on the main thread because it changes views directly. HTTP 400 is read as
                // bad credentials and shown inline under the password; any other code becomes a
                // toast.
                runOnUiThread(() -> {
                    if (code == 400) {
                        emptyPwd.setVisibility(View.VISIBLE);
                        emptyPwd.setText("账号或密码错误, 请重新输入");
                        notFoundName.setVisibility(View.GONE);
                    } else {
                        RunUIToastUtils.setToast("登录失败，可能是网络信号问题，请您稍后重试！");
                    }
                });
            }
        });

    }

    /****
     * 登陆后更新用户数据
     */
    private void checkUserInfo() {
        // Requests member.user_info.get for the current DatasManager user. A user must already be
        // stored, because getUser().getUser_id() is called without a null check.
        HashMap<String, Object> params = okHttpHelper.getParams();
        params.put("method", "member.user_info.get");
        params.put("user_id", DatasManager.getUser().getUser_id());
        // The callback is kept in a field so onDestroy can clear the reference.
        callback = new SpotsCallBack<String>(this, loadDialog) {
            @Override
            public void onSuccess(Response response, String s) {
                if (!StringUtils.isEmpty(s)) {
                    JSONObject json;
                    try {
                        json = new JSONObject(s);
                        // getString throws JSONException when a key is missing, which leads to the
                        // catch block and the loadError toast.
                        String code = json.getString("resBusCode");
                        if (!StringUtils.isEmpty(code) && code.equals("0001")) {
                            JSONObject res = new JSONObject(s).getJSONObject("resData");
                            if (res != null) {
                                // MainActivity is started and this screen finished before the
                                // remaining fields are copied. The copying still runs in this
                                // callback and writes into the DatasManager user, not into this
                                // activity's views.
                                Intent intent = new Intent(AccountLoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                // Each getString below throws if its key is absent. A reply that
                                // lacks user, binding_taobao, account or with_deposit therefore
                                // skips every later field and ends in the loadError toast.
                                String us = res.getString("user");
                                if (!StringUtils.isEmpty(us)) {
                                    // Only the trade password is taken from the parsed user; the
                                    // rest of the stored user is kept.
                                    User user = okHttpHelper.getmGson().fromJson(us, User.class);
                                    String trade_possword = user.getTrade_possword();
                                    DatasManager.getUser().setTrade_possword(trade_possword);
                                }
                                String bindingTB = res.getString("binding_taobao");
                                if (!StringUtils.isEmpty(bindingTB)) {
                                    bingingTB = okHttpHelper.getmGson().fromJson(bindingTB, BindingTB.class);
                                    if (bingingTB != null) {
                                        // The binding id, name and status are kept in fields, but
                                        // only binding_name is written to the DatasManager user.
                                        bind_id = bingingTB.getBinding_id();
                                        binding_name = bingingTB.getBinding_name();
                                        DatasManager.getUser().setUserBindTBName(binding_name);
                                        binding_status = bingingTB.getBinding_status();
                                    }
                                }

                                String account = res.getString("account");
                                // This object is parsed with a new Gson instance; the other
                                // objects here use okHttpHelper.getmGson().
                                AccountInfo accountInfo = new Gson().fromJson(account, AccountInfo.class);
                                if (accountInfo != null) {
                                    // setBankName is called for the bank, then the Alipay, then
                                    // the Tenpay account name, so the last non-empty one is kept.
                                    // For example, a bank name plus a non-empty Tenpay name leaves
                                    // the Tenpay name stored.
                                    if (accountInfo.getBank() != null) {
                                        String bankCard = accountInfo.getBank().getAccount_card();// 银行卡号
                                        String bankUserName = accountInfo.getBank().getAccount_name(); // 用户名
                                        if (!StringUtils.isEmpty(bankUserName)) {
                                            DatasManager.getUser().setBankName(bankUserName);
                                        }
                                        String account_id = accountInfo.getBank().getAccount_id();
                                        DatasManager.getUser().setAccount_id(account_id);
                                        DatasManager.getUser().setBankCard(bankCard);
                                        DatasManager.getUser().setTheBankName(accountInfo.getBank().getBank_name());
                                    }
                                    if (accountInfo.getAlipay() != null) {
                                        String AilPay = accountInfo.getAlipay().getAccount_name();
                                        if (!StringUtils.isEmpty(AilPay)) {
                                            DatasManager.getUser().setBankName(AilPay);
                                        }
                                    }
                                    if (accountInfo.getTenpay() != null) {
                                        String Tenpay = accountInfo.getTenpay().getAccount_name();
                                        if (!StringUtils.isEmpty(Tenpay)) {
                                            DatasManager.getUser().setBankName(Tenpay);
                                        }
                                    }

                                }

                                String with_deposit = res.getString("with_deposit");
                                if (!StringUtils.isEmpty(with_deposit)) {
                                    DatasManager.getUser().setWath_deposit(with_deposit);
                                }
                                String wath_deposit = res.getString("wath_deposit");
                                if (!StringUtils.isEmpty(wath_deposit)) {
                                    DatasManager.getUser().setWith_deposit(wath_deposit);
                                }
                            } else {
                                RunUIToastUtils.setToast(R.string.loadError);
                            }
                        } else {
                            // Any code other than "0001" shows resBusMessage, or serverError when
                            // that message is empty.
                            String mitss = json.getString("resBusMessage");
                            if (!StringUtils.isEmpty(mitss)) {
                                RunUIToastUtils.setToast(mitss);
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

            @Override
            public void onError(Response response, int code, Exception e) {
                RunUIToastUtils.setToast("2131558488error");
            }
        };
        okHttpHelper.post(Constant.BASE_URL, params, callback);
    }

    /***
     * @param name     保存登录名
     * @param password 保存密码
     */
    private void savaLoginData(String name, String password) {
        // Creates a new DBHelper on each call. A failure in saveUserData is printed and swallowed,
        // so the login flow still goes on to MainActivity.
        DBHelper dbHelper = new DBHelper(this);
        long time = System.currentTimeMillis();
        try {
            dbHelper.saveUserData(name, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field holding the anonymous callback, which refers back to this activity.
        if (callback != null) {
            callback = null;
        }
    }
}
