/*
 * Hosts a web page whose address is built with signing parameters, and rebuilds the web view
 * whenever a WebEvent arrives. onCreate registers with EventBus and stores the "method" extra.
 * initView then calls addSign to rebuild the static url, replaces any old web view in the frame
 * and loads that url. Page scripts can call back through reload, which leaves the error page and
 * loads the same url again. onDestroy tears down the web view and unregisters from EventBus.
 */
package com.valdelix.pcr.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.pcr.R;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.WebEvent;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.webview.MyJavaScriptInterface;
import com.valdelix.pcr.ui.widget.webview.MyWebView;
import com.valdelix.pcr.utils.MD5Utils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;

public class WebActivityRefresh extends BaseActivity implements MyJavaScriptInterface.ReloadRequerListner {

    private MyJavaScriptInterface jsInterface;
    private MyWebView wv;
    private FrameLayout fl;
    @Nullable @BindView(R.id.web_toolBar) RqfToolbar web_toolBar;
    /**
     * These static fields are shared by every instance; addSign writes tradeno and url and reads
     * method.
     */
    private static String tradeno;
    private static String url;
    private static String method;
    private boolean isErrorPage;//判断是否是错误页面

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Must be set before initView, because addSign puts method into the signed parameter map.
        method =getIntent().getExtras().getString("method");
        initView();
    }

    @Override
    public void reload() {
        //页面刷新
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the error asset page is showing, step back from it before loading url again.
                if(wv.getUrl().equals("file:///android_asset/error.html")){
                    wv.goBack();
                }
                if (wv.getOriginalUrl() != null) {
                    // url is the value from the latest addSign, so a reload reuses the same
                    // tradeNo rather than making a new one.
                    wv.loadUrl(url);
                }
            }
        });

    }

    protected void initView() {
        // Runs first so that the url loaded below carries a freshly generated tradeNo.
        addSign();
        // On a WebEvent, the old web view is detached and destroyed before a new one replaces it,
        // so the frame holds only one.
        if (wv != null) {
            fl.removeView(wv);
            wv.destroy();
        }
        wv = new MyWebView(this);
        wv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // On the first call wv is null, so the removal above never uses fl before it is set here.
        fl = (FrameLayout) findViewById(R.id.about_fragmentID);
        fl.addView(wv);
        wv.setMyWebViewClient(this,false);
        jsInterface = new MyJavaScriptInterface(this);
        jsInterface.setListner(this);
        // Exposes jsInterface to page scripts as "appInterface"; its listener is this activity,
        // which is how reload gets called.
        wv.addJavascriptInterface(jsInterface, "appInterface");
        wv.loadUrl(url);
        web_toolBar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wv.goBack();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(WebEvent event){
        initView();
    }

    @Override
    protected void onDestroy() {
        // The teardown stops loading, clears cache and history, detaches the view from fl and then
        // destroys it. Setting wv to null afterwards means later code sees no view.
        if (wv != null) {
            //停止加载
            wv.stopLoading();
            //清除缓存和历史记录
            wv.clearCache(true);
            wv.clearHistory();
            //移除WebView所有View
            wv.removeAllViews();
            //清除标签
            wv.setTag(null);
            //移除WebView
            fl.removeView(wv);
            //销毁WebView
            wv.destroy();
            wv = null;
        }
        super.onDestroy();
        // Pairs with the register call in onCreate, so this instance stops receiving WebEvents.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 添加签名参数并生成请求地址
     */
    public static String addSign() {
        // The keys carry their own "=" sign. The map goes to MD5Utils.MD5ArrayMethod, whose result
        // becomes url. A HashMap gives no fixed order for its entries.
        HashMap<String, Object> map = new HashMap<>();

        map.put("partnerId=", "YOUR_PARTNER_ID");
        map.put("secret=", "YOUR_SECRET");
        map.put("signType=", "MD5");
        // Each call generates a new trade number and keeps it in tradeno.
        tradeno = MD5Utils.generateString(20);
        map.put("tradeNo=", tradeno);
        map.put("method=", method);
        // Needs DatasManager.getUser() to return a user, since its user id is read directly.
        map.put("user_id=",DatasManager.getUser().getUser_id());
        url = MD5Utils.MD5ArrayMethod(map);
        return url;
    }
}
