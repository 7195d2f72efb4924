/*
 * Opens a page whose path comes from the "url" extra, appended to Constant.BASE_URL, under a
 * toolbar titled from the "title" extra. onCreate builds the web view in initView first, then sets
 * its client, attaches the "appInterface" bridge and loads the page, so wv must exist before those
 * calls. Back handling on both the hardware key and the toolbar steps back through history, unless
 * the asset error page is showing, in which case the activity closes.
 */
package com.valdelix.pcr.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.webview.MyJavaScriptInterface;
import com.valdelix.pcr.ui.widget.webview.MyWebView;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.StringUtils;

public class WebInviteActivity extends BaseActivity implements MyJavaScriptInterface.ReloadRequerListner {
    private FrameLayout fl;
    private MyWebView wv;
    private boolean isErrorPage;
    private String url;
    private String title;

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web);
        Bundle bundle = new Bundle();
        bundle = getIntent().getExtras();
        // The base URL is read once at creation, so a host reset by Constant.resetBaseUrl applies
        // only to pages opened afterwards. For example, the extra "invite/x" becomes BASE_URL +
        // "invite/x".
        url = Constant.BASE_URL + bundle.getString("url");
        title = bundle.getString("title");
        // Must run before the following lines because it creates wv and adds it to the frame.
        initView();
        wv.setMyWebViewClient(this, false);
        MyJavaScriptInterface jsInterface = new MyJavaScriptInterface(this);
        jsInterface.setListner(this);
        wv.addJavascriptInterface(jsInterface, "appInterface");
        wv.loadUrl(url);
    }

    @Override
    public void reload() {
        runOnUiThread(() -> {
            // If the asset error page is showing, the view steps back first, then reloads url
            // whenever an original URL is known.
            if (wv.getUrl().equals("file:///android_asset/error.html")) {
                wv.goBack();
            }
            if (wv.getOriginalUrl() != null) {
                wv.loadUrl(url);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!StringUtils.isEmpty(wv.getUrl())) {
            // Showing the error page blocks going back, so a back press there closes the activity
            // instead of returning to the failed page.
            isErrorPage = wv.getUrl().equals("file:///android_asset/error.html");
            if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack() && !isErrorPage) {
                wv.goBack();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK || KeyEvent.KEYCODE_HOME == keyCode && !wv.canGoBack()) {
                finish();
            } else if (isErrorPage) {
                finish();
            }
        }
        // With an empty URL no branch runs, and the key goes straight to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    protected void initView() {
        wv = new MyWebView(this);
        wv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fl = (FrameLayout) findViewById(R.id.about_fragmentID);
        fl.addView(wv);
        RqfToolbar toolBar = (RqfToolbar) findViewById(R.id.web_toolBar);
        toolBar.setTitle(title);
        toolBar.getBackButton().setOnClickListener(v -> {
            // Mirrors the back key: history is used only when it exists and the error page isn't
            // shown; every other case, including an empty URL, finishes.
            if (!StringUtils.isEmpty(wv.getUrl())) {
                isErrorPage = wv.getUrl().equals("file:///android_asset/error.html");
                if (wv.canGoBack() && !isErrorPage) {
                    wv.goBack();
                } else if (isErrorPage) {
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (wv != null) {
            wv.stopLoading();
            wv.clearCache(true);
            wv.clearHistory();
            wv.removeAllViews();
            wv.setTag(null);
            fl.removeView(wv);
            wv.destroy();
            wv = null;
        }
        super.onDestroy();
    }
}
