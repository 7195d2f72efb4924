/*
 * Shows an invite page in a WebView. It asks the server for the page path using the current user
 * id, then loads the returned address. The page is fetched again on pull-to-refresh, on a WebEvent
 * from the EventBus, or when page script calls the appInterface bridge. init configures the
 * WebView and refresh layout and starts the first request. Every later trigger reruns
 * requestH5Url, whose success path stores reloadurl and passes it to initWebView. onDestroy
 * destroys the WebView and unregisters from the EventBus, pairing the registration made in init.
 */
package com.valdelix.pcr.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.valdelix.pcr.R;
import com.valdelix.pcr.bean.InviteBean;
import com.valdelix.pcr.common.DatasManager;
import com.valdelix.pcr.evenbus.WebEvent;
import com.valdelix.pcr.netwrok.OkHttpHelper;
import com.valdelix.pcr.netwrok.SimpleCallback;
import com.valdelix.pcr.ui.widget.RqfToolbar;
import com.valdelix.pcr.ui.widget.flycodialog.StatusBarUtils;
import com.valdelix.pcr.ui.widget.webview.MyJavaScriptInterface;
import com.valdelix.pcr.utils.Constant;
import com.valdelix.pcr.utils.RunUIToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class InviteCashFragment extends BaseFragment implements MyJavaScriptInterface.ReloadRequerListner, SwipeRefreshLayout.OnRefreshListener {
    View view;

    @Nullable
    @BindView(R.id.invitecash_toolBar)
    RqfToolbar invitecash_toolBar;
    @Nullable
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;
    @Nullable
    @BindView(R.id.ex_progressBar)
    ProgressBar ex_progressBar;
    @Nullable
    @BindView(R.id.web_invite)
    WebView webView;


    private String TRADENO;
    private boolean isErrorPage;
    /**
     * Full address from the last successful response, loaded again by reload(). It stays null
     * until the first request succeeds.
     */
    private String reloadurl;
    /**
     * Shared helper instance; onRefresh also uses its handler.
     */
    private OkHttpHelper okHttpHelper = OkHttpHelper.getInstance();


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the container's layout parameters apply
        // when the fragment's view is added.
        view = inflater.inflate(R.layout.fragment_invite, container, false);

        return view;
    }

    @Override
    protected void init() {
        // Must be matched by the unregister in onDestroy. EventBus rejects registering the same
        // subscriber twice, so init must run only once per instance.
        EventBus.getDefault().register(this);
        // INVISIBLE hides the back button but keeps its space in the toolbar layout.
        invitecash_toolBar.getBackButton().setVisibility(View.INVISIBLE);


        mSwipeLayout.setOnRefreshListener(this);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page and for the appInterface bridge added below. Caching
        // is off, so each load fetches the page again.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);

        MyJavaScriptInterface mjsi = new MyJavaScriptInterface(getContext());
        mjsi.setListner(this);
        // Page script reaches this fragment through the name appInterface. The interface gets this
        // fragment as its listener, which is how reload() is called.
        webView.addJavascriptInterface(mjsi, "appInterface");

        // The WebView has no address to load until this request succeeds.
        requestH5Url();
        mSwipeLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // 仅在WebView滚动到顶部时允许下拉刷新
                return webView.getScrollY() > 0 ? true : false;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pads the toolbar by the status bar height so its content sits below the status bar.
        int statusBarHeight = StatusBarUtils.getHeight(getMyActivity());
        invitecash_toolBar.setPadding(0, statusBarHeight, 0, 0);
    }

    private void requestH5Url() {
        Map map = new HashMap();
        // DatasManager.getUser() must return a user here; the raw map sends only user_id.
        map.put("user_id", DatasManager.getUser().getUser_id());
        okHttpHelper.post(Constant.BASE_URL + "invite/sign_invite", map, new SimpleCallback<InviteBean>(getContext()) {
            @Override
            public void onSuccess(Response response, InviteBean inviteBean) {
                // Only bus code "0001" loads the page. Any other code is dropped without a
                // message, and reloadurl keeps its earlier value. For example, a returned path
                // "a/b" becomes Constant.BASE_URL + "a/b".
                if (inviteBean.getResBusCode().equals("0001")) {
                    reloadurl = Constant.BASE_URL + inviteBean.getResData().getUrl();
                    initWebView(reloadurl);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // Network and token failures show the same toast and leave the current page as it
                // is.
                RunUIToastUtils.setToast("网络异常! 请稍后再试!");
            }

            @Override
            public void onTokenError(Response response, int code) {
                RunUIToastUtils.setToast("网络异常! 请稍后再试!");
            }
        });
    }

    /**
     * 加载页面并设置WebChromeClient
     *
     * @param url 要加载的地址
     */
    protected void initWebView(String url) {
        // webView is null after onDestroy, so a response that arrives late is ignored here.
        if (webView == null) return;
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            // Progress 100 hides the bar. While the bar is INVISIBLE, a callback only makes it
            // visible without applying that value; otherwise the value is applied. For example, 30
            // arriving while the bar is invisible shows it, then 60 sets it to 60.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    ex_progressBar.setVisibility(View.GONE);
                } else if (View.INVISIBLE == ex_progressBar.getVisibility()) {
                    ex_progressBar.setVisibility(View.VISIBLE);
                } else {
                    ex_progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

    }
    @Override
    public void reload() {
        // Called from page script through the bridge, which can run off the main thread, so the
        // WebView work is posted to the UI thread.
        getMyActivity().runOnUiThread(() -> {
            // On the bundled error page the WebView goes back first. reloadurl is then loaded only
            // if the WebView has an original URL.
            if (webView.getUrl().equals("file:///android_asset/error.html")) {
                webView.goBack();
            }
            if (webView.getOriginalUrl() != null) {
                webView.loadUrl(reloadurl);
            }
        });
    }

    // ThreadMode:UI线程
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(WebEvent event) {
        requestH5Url();
    }


    /**
     * ---------------------------------------webView销毁------------------------------------------
     */
    @Override
    public void onDestroy() {
        // Stops, clears and destroys the WebView, then drops the reference so initWebView sees
        // null for any later response.
        if (webView != null) {
            webView.stopLoading();
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.setTag(null);
            webView.destroy();
            webView = null;
        }
        // Unregistering here stops WebEvent delivery to a destroyed fragment.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        requestH5Url();
        // The spinner is stopped through the helper's handler as soon as this runs, not when the
        // response arrives, so the indicator does not track the request.
        okHttpHelper.getmHandler().post(() -> mSwipeLayout.setRefreshing(false));
    }
}
