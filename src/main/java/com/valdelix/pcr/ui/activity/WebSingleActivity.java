/*
 * Shows one web page in a WebView that is built in code. onCreate resolves the start URL from the
 * intent and calls initView to create the WebView and wire the toolbar back button. It then
 * configures the settings and exposes a JavaScript interface whose reload requests come back to
 * reload(). The back key and the back button share one history rule: they close the screen rather
 * than step from an "_h5" page back to its plain twin. Image picks flow from chooseImg through
 * onActivityResult to the stored callback.
 */
package com.valdelix.pcr.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.valdelix.pcr.R;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.webview.MyJavaScriptInterface;
import com.valdelix.pcr.ui.widget.webview.MyWebChromeClient;
import com.valdelix.pcr.ui.widget.webview.MyWebView;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.StringUtils;

public class WebSingleActivity extends BaseActivity implements MyJavaScriptInterface.ReloadRequerListner,
        MyWebChromeClient.ChromeInterface {
    /**
     * Start URL fixed in onCreate; reload() always returns to it, never to the page currently
     * shown.
     */
    private String url;
    private FrameLayout fl;
    protected MyWebView wv;
    /**
     * Recomputed from the current URL on every back action; true while the bundled error.html
     * asset is displayed.
     */
    private boolean isErrorPage;
    /**
     * Pending callback from chooseImg, answered in onActivityResult; null means no pick is
     * waiting.
     */
    private ValueCallback uploadMessage;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web);
        // The "method" extra wins; "url" is read only when "method" is absent.
        url = getIntent().getExtras().getString("method");
        if (url == null) {
            url = getIntent().getExtras().getString("url");
        }
        // Addresses that StringUtils.isTopURL rejects and that don't already contain BASE_URL are
        // treated as relative; for example, "sign" becomes BASE_URL + "sign".
        if (!StringUtils.isTopURL(url))
            if (!url.contains(Constant.BASE_URL))
                url = Constant.BASE_URL + url;
        // Must precede the settings below because initView creates wv, so overrides call super
        // first.
        initView();
        wv.setMyWebViewClient(this, false);
        MyJavaScriptInterface mJSI = new MyJavaScriptInterface(this);
        mJSI.setListner(this);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        wv.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.addJavascriptInterface(mJSI, "appInterface");
        wv.loadUrl(url);
    }

    @Override
    public void reload() {
        // WebView calls must run on the UI thread, and the request may arrive on another thread.
        runOnUiThread(() -> {
            // Steps back off the error page first, then loads the start URL once any page has been
            // loaded.
            if (wv.getUrl().equals("file:///android_asset/error.html")) wv.goBack();
            if (wv.getOriginalUrl() != null) wv.loadUrl(url);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!StringUtils.isEmpty(wv.getUrl())) {
            isErrorPage = wv.getUrl().equals("file:///android_asset/error.html");
            if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack() && !isErrorPage) {
                WebBackForwardList webBackForwardList = wv.copyBackForwardList();
                int currentIndex = webBackForwardList.getCurrentIndex();
                // canGoBack guarantees an earlier entry. Example: history [.../sign, .../sign_h5]
                // at index 1 has a previous URL equal to the current one minus "_h5", so the
                // screen closes instead of showing the plain page.
                WebHistoryItem item = webBackForwardList.getItemAtIndex(currentIndex - 1);
                WebHistoryItem itemChileren = webBackForwardList.getItemAtIndex(currentIndex);
                if (item != null && item.getUrl().equals(itemChileren.getUrl().replace("_h5", ""))) {
                    finish();
                    return true;
                }
                wv.goBack();
                return true;
            } else if ((keyCode == KeyEvent.KEYCODE_BACK)
                    || KeyEvent.KEYCODE_HOME == keyCode && !wv.canGoBack()
                    || isErrorPage) {
                // Because && binds tighter than ||, this runs for BACK, for HOME with no history,
                // or for any key on the error page. The key is still passed to super afterwards.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Overridable hook that fills the about_fragmentID frame with wv and gives the toolbar back
     * button the same history rule as onKeyDown, except that an empty URL closes the screen.
     */
    protected void initView() {
        wv = new MyWebView(this);
        wv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fl = findViewById(R.id.about_fragmentID);
        fl.addView(wv);
        RqfToolbar mToolbar = findViewById(R.id.web_toolBar);
        mToolbar.getBackButton().setOnClickListener(v -> {
            if (!StringUtils.isEmpty(wv.getUrl())) {
                isErrorPage = wv.getUrl().equals("file:///android_asset/error.html");
                if (wv.canGoBack() && !isErrorPage) {
                    WebBackForwardList webBackForwardList = wv.copyBackForwardList();
                    int currentIndex = webBackForwardList.getCurrentIndex();
                    //获取历史栈中前一个WebHistoryItem对象
                    WebHistoryItem item = webBackForwardList.getItemAtIndex(currentIndex - 1);
                    WebHistoryItem itemChileren = webBackForwardList.getItemAtIndex(currentIndex);
                    if (item != null && item.getUrl().equals(itemChileren.getUrl().replace("_h5", ""))) {
                        finish();
                    } else {
                        wv.goBack();
                    }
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
        // wv is detached from fl before destroy() so the destroyed view doesn't stay in the
        // layout.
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

    @Override
    public void chooseImg(ValueCallback valueCallback) {
        this.uploadMessage = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage)
                return;
            // Null when the pick was cancelled or returned no intent; used only below API 21.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // From API 21 the callback takes a Uri array, which onActivityResultAboveL builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else {
                uploadMessage.onReceiveValue(result);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessage == null) {
            return;
        }
        // Stays null on cancel or missing data, and the callback then receives null.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String d = data.getDataString();
                Uri[] dd = null;
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    dd = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        dd[i] = uri;
                    }
                }
                // A data string wins over clip data. One picked image gives a one-element array;
                // three images reported only through clip data give a three-element array.
                if (d != null) {
                    results = new Uri[]{Uri.parse(d)};
                } else results = dd;
            }
        }
        uploadMessage.onReceiveValue(results);
        // Cleared so the consumed callback can't be answered twice.
        uploadMessage = null;
    }
}
