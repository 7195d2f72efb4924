/*
 * Checks an account field and an image-code field against the code drawn by ImageCodeView, showing
 * at most one of three error labels. Both buttons share onClick, which dispatches on the view id.
 * The submit branch checks in a fixed order: empty account first, then empty code, then a
 * case-insensitive match with ivLoginProving.getCodeString(); a match hides all three labels. The
 * back button starts AccountLoginsActivity without finishing this screen.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.ImageCodeView;

public class FrogetLoginActivity extends BaseActivity implements View.OnClickListener {

    @Nullable
    @BindView(R.id.iv_login_proving)
    ImageCodeView ivLoginProving;
    @Nullable
    @BindView(R.id.forget_login_pwd)
    EditText forgetLoginPwd;
    @Nullable
    @BindView(R.id.goback_to_login)
    Button btnBack;
    @Nullable
    @BindView(R.id.forget_login_account)
    EditText forgetLoginAccount;
    @Nullable
    @BindView(R.id.btn_forget_login)
    Button btnForgetLogin;
    @Nullable
    @BindView(R.id.not_found_name)
    TextView notFoundName;
    @Nullable
    @BindView(R.id.erroe_found_name)
    TextView erroeFoundName;
    @Nullable
    @BindView(R.id.empty_pwd)
    TextView emptyPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_forgetpwd);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        btnBack.setOnClickListener(this);
        btnForgetLogin.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The activity is the listener for the two buttons set in initView; any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.btn_forget_login:
                // Both inputs are trimmed, so a field holding only spaces counts as empty.
                String Account = forgetLoginAccount.getText().toString().trim();
                String pwd = forgetLoginPwd.getText().toString().trim();
                // The account is checked before the code, so when both are empty only notFoundName
                // is shown.
                if (TextUtils.isEmpty(Account)) {
                    notFoundName.setVisibility(View.VISIBLE);
                    notFoundName.setText("手机或邮箱为空, 请亲重新输入");
                    erroeFoundName.setVisibility(View.GONE);
                    emptyPwd.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(pwd)) {
                    notFoundName.setVisibility(View.GONE);
                    erroeFoundName.setVisibility(View.GONE);
                    emptyPwd.setVisibility(View.VISIBLE);
                    emptyPwd.setText("图形码不能为空, 请您输入图形码!");
                } else {
                    // equalsIgnoreCase means a drawn code "aB3d" accepts "AB3D" or "ab3d".
                    if (pwd.equalsIgnoreCase(ivLoginProving.getCodeString())) {
                        notFoundName.setVisibility(View.GONE);
                        erroeFoundName.setVisibility(View.GONE);
                        emptyPwd.setVisibility(View.GONE);

                    } else {
                        // A mismatch reuses the emptyPwd label with a different message;
                        // erroeFoundName is hidden in every branch here.
                        notFoundName.setVisibility(View.GONE);
                        erroeFoundName.setVisibility(View.GONE);
                        emptyPwd.setVisibility(View.VISIBLE);
                        emptyPwd.setText("图形验证码输入错误");
                    }
                }
                break;
            case R.id.goback_to_login:
                // This screen is not finished, so it stays on the back stack below the login
                // screen.
                startActivity(new Intent(this,AccountLoginsActivity.class));
                break;
        }
    }
}
