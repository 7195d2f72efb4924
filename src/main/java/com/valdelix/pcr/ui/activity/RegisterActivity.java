/*
 * Registration screen whose setup so far covers only its toolbar. The toolbar gets a title and a
 * back button that closes the screen. It also gets a commit button labelled for login, which shows
 * a toast when tapped. onCreate must set the content view and bind before calling initToolbar,
 * because binding is what fills the toolbar field.
 */
package com.valdelix.pcr.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity {

    @Nullable
    @BindView(R.id.rqf_toolbar_r)
    RqfToolbar rqf_toolbar_r;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initToolbar();
        initView();
    }

    /**
     * Empty; onCreate calls it after the toolbar has been set up.
     */
    private void initView() {

    }

    private void initToolbar() {
        rqf_toolbar_r.setTitle("注册");
        rqf_toolbar_r.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The commit view is made visible first, then its text, color and click listener are set.
        rqf_toolbar_r.showCommitView();
        rqf_toolbar_r.setCommitText("登录");
        rqf_toolbar_r.setCommitTextColor(getResources().getColor(R.color.widgetBlue));
        rqf_toolbar_r.getBtcommit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(RegisterActivity.this, "登录", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
