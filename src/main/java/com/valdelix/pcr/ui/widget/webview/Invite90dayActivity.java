/*
 * Runs the base initView first and then sets its own title on the web_toolBar toolbar; loading the
 * page stays with WebSingleActivity.
 */
package com.valdelix.pcr.ui.widget.webview;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.activity.WebSingleActivity;
import com.valdelix.pcr.ui.widget.RqfToolbar;

/**
 * The 90-day invitation page: a WebSingleActivity (extra "method" = the page address) under its
 * own title.
 */
public class Invite90dayActivity extends WebSingleActivity {

    @Override
    protected void initView() {
        super.initView();
        RqfToolbar toolbar = findViewById(R.id.web_toolBar);
        toolbar.setTitle("90天邀请有礼");
    }
}
