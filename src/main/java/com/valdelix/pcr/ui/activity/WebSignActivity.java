/*
 * Reuses the single web page screen but restyles its toolbar with a white right-hand button that
 * runs the page's popup() script, a tinted background and a translucent status bar.
 */
package com.valdelix.pcr.ui.activity;

import android.graphics.Color;
import android.view.View;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.flycodialog.StatusBarUtils;

public class WebSignActivity extends WebSingleActivity {


    @Override
    protected void initView() {
        // Has to run first because it creates wv, which the button listener below calls.
        super.initView();
        RqfToolbar mToolbar = findViewById(R.id.web_toolBar);
        mToolbar.showCommitView();
        mToolbar.setCommitText("活动规则");

        mToolbar.getBtcommit().setTextColor(getResources().getColor(R.color.white));
        mToolbar.getTitleView().setTextColor(getResources().getColor(R.color.white));
        mToolbar.setBtcommitOnClickListener(v -> wv.loadUrl("javascript:popup()"));
        mToolbar.setBackgroundColor(Color.parseColor("#9E98FF"));
        // Top padding equal to the status bar height keeps the toolbar content below the
        // translucent status bar.
        mToolbar.setPadding(0, StatusBarUtils.getHeight(this), 0, 0);
        mToolbar.setRightButtonIcon(R.mipmap.icon_back_white);
        setTranslucentStatus(true);
        findViewById(R.id.toolbar_line).setVisibility(View.GONE);
    }
}
