/*
 * Shows a web page in a MyWebView that it creates itself and places in a FrameLayout. A JavaScript
 * bridge named "appInterface" sends reload requests back through reload(). The address comes from
 * the "method" extra and is kept in a static field, so all instances share it. A WebEvent on
 * EventBus rebuilds the web view from scratch. The toolbar back button either reloads the page or
 * closes the activity, depending on the moves seen by the touch listener.
 */
package com.valdelix.pcr.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.evenbus.WebEvent;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.webview.MyJavaScriptInterface;
import com.valdelix.pcr.ui.widget.webview.MyWebView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class WebActivity extends BaseActivity implements MyJavaScriptInterface.ReloadRequerListner {
    private FrameLayout fl;
    private MyWebView wv;
    private boolean isErrorPage;
    /**
     * Static, so a later WebActivity overwrites the address that an earlier, still-open one
     * reloads. Only url is ever assigned.
     */
    private static String url, method, tradeno;
    private MyJavaScriptInterface jsInterface;

    @Nullable
    @BindView(R.id.web_toolBar)
    RqfToolbar web_toolBar;

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The "method" extra is used as the page address. getExtras is dereferenced directly, so
        // the launching intent must carry extras.
        url = getIntent().getExtras().getString("method");
        initView();
    }
    @Override
    public void reload() {
        // WebView calls have to run on the UI thread. If the asset error page is showing, the view
        // steps back first, then reloads url whenever an original URL is known.
        runOnUiThread(() -> {
            if (wv.getUrl().equals("file:///android_asset/error.html")) {
                wv.goBack();
            }
            if (wv.getOriginalUrl() != null) {
                wv.loadUrl(url);
            }
        });
    }

    /**
     * 判断返回键,及初始化
     */
    protected void initView() {
        // On a rebuild triggered by onEvent, the previous view is detached and destroyed before
        // the new one is added, so the frame holds only one web view.
        if (wv != null) {
            fl.removeView(wv);
            wv.destroy();
        }
        wv = new MyWebView(this);
        wv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fl = (FrameLayout) findViewById(R.id.about_fragmentID);
        fl.addView(wv);
        wv.setMyWebViewClient(this, false);
        jsInterface = new MyJavaScriptInterface(this);
        jsInterface.setListner(this);
        wv.addJavascriptInterface(jsInterface, "appInterface");
        wv.loadUrl(url);

        // Records the coordinates of each move without consuming the event. Any move whose y is
        // below distance (470) sets step to 1.
        wv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://触屏开始
                        break;
                    case MotionEvent.ACTION_MOVE://触屏移动
                        x = (int) event.getX();
                        y = (int) event.getY();
                        rawx = (int) event.getRawX();
                        rawy = (int) event.getRawY();
                        if (y < distance) {
                            step = 1;
                        }
                }
                //false不会屏蔽事件
                return false;
            }
        });

//返回键
        web_toolBar.getBackButton().setOnClickListener(v -> {
                    // step 1 means such a move was seen. The same web view is detached and
                    // re-added, given a new client and bridge, and reloaded from url; step is then
                    // reset, so the next press finishes. Otherwise back closes the activity.
                    if (step == 1) {
                        fl.removeView(wv);
                        fl.addView(wv);
                        wv.setMyWebViewClient(this, false);
                        jsInterface = new MyJavaScriptInterface(this);
                        jsInterface.setListner(this);
                        wv.addJavascriptInterface(jsInterface, "appInterface");
                        wv.loadUrl(url);
                        step = 0;
                    } else {
                        finish();
                    }
                }
        );
        wv.goBack();
    }

    /**
     * Delivered on the main thread, so rebuilding views here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(WebEvent webEvent) {
        initView();
    }

    @Override
    protected void onDestroy() {
        // The web view is stopped, cleared, detached from the frame and destroyed before
        // super.onDestroy, and the reference is nulled.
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Touch coordinates written by the move handler. Only y is compared against distance.
     */
    int x = 0, y = 0;
    int rawx = 0, rawy = 0;
    private int step = 0;
    int distance = 470;

}
