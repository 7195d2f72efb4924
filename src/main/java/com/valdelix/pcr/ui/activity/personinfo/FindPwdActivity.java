/*
 * Shows a toolbar and a complete button, both of which only close the screen through finish();
 * initToolbar also switches the toolbar into its commit view. onCreate must inflate and bind
 * before the two init methods run, since both dereference the bound fields.
 */
package com.valdelix.pcr.ui.activity.personinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.activity.BaseActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;

public class FindPwdActivity extends BaseActivity{
    @Nullable
    @BindView(R.id.rqf_toolbar_f)
    RqfToolbar rqf_toolbar_f;
    @Nullable
    @BindView(R.id.bt_complete)
    Button bt_complete;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd);
        ButterKnife.bind(this);
        initToolbar();
        initView();
    }

    private void initToolbar() {
        // Sets the listener on the toolbar's own back button view, not through a toolbar listener
        // setter.
        rqf_toolbar_f.getBackButton().setOnClickListener(view -> finish());
        rqf_toolbar_f.showCommitView();

    }
    private void initView() {
        bt_complete.setOnClickListener(view -> finish());
    }
}
