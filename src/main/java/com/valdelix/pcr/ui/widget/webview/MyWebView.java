/*
 * Configures every instance the same way at construction; setMyWebViewClient must be called
 * afterwards to install navigation, the error page and file choosing. URL loading is split by
 * scheme: web schemes stay in the view unless links are to open outside, and everything else goes
 * to an ACTION_VIEW intent. Main-frame load errors replace the page with inline HTML carrying a
 * reload button.
 */
package com.valdelix.pcr.ui.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the app's H5 pages: JavaScript and DOM storage on, pages open inside it, other
 * schemes (tel:, mailto:, app links) go to the system. When the main page fails to load it shows a
 * local error page at ERROR_URL whose button calls appInterface.reload().
 */
public class MyWebView extends WebView {
    /**
     * Used as both base and history URL of the inline error page; the HTML itself comes from
     * ERROR_PAGE, not from this asset.
     */
    private static final String ERROR_URL = "file:///android_asset/error.html";

    /**
     * The button calls the bridge only when window.appInterface exists, so without a registered
     * MyJavaScriptInterface it does nothing.
     */
    private static final String ERROR_PAGE = "<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head>"
            + "<body style=\"text-align:center;padding-top:30%;color:#666;font-family:sans-serif\">"
            + "<p>网络不给力，页面加载失败</p>"
            + "<button style=\"padding:8px 24px;font-size:16px\" "
            + "onclick=\"if(window.appInterface){appInterface.reload();}\">重新加载</button>"
            + "</body></html>";

    public MyWebView(Context context) {
        super(context);
        initSettings();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Installs the page client and, when activity implements MyWebChromeClient.ChromeInterface,
     * the file-upload chrome client. With openLinksOutside true, http(s) links other than the
     * first page open in the browser instead of this view.
     */
    public void setMyWebViewClient(final Activity activity, final boolean openLinksOutside) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // A missing scheme becomes empty and counts as non-web, so such a link goes to the
                // system.
                String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
                boolean web = scheme.equals("http") || scheme.equals("https") || scheme.equals("file");
                // Returning false lets WebView load the URL itself.
                if (web && !openLinksOutside) {
                    return false;
                }
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    // Nothing on the phone handles this link; it is ignored.
                }
                // Always true once the intent has been tried, so this view never navigates to a
                // non-web link, even when no app can open it.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Older form of the callback; every error it reports shows the error page.
                showErrorPage();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed images, scripts and other subresources keep the current page; only a
                // main-frame failure, or a missing request, replaces it.
                if (request == null || request.isForMainFrame()) {
                    showErrorPage();
                }
            }
        });
        // The chrome client is installed either way; with a null interface it refuses file inputs.
        MyWebChromeClient.ChromeInterface chrome = activity instanceof MyWebChromeClient.ChromeInterface
                ? (MyWebChromeClient.ChromeInterface) activity : null;
        setWebChromeClient(new MyWebChromeClient(chrome));
    }

    private void showErrorPage() {
        loadDataWithBaseURL(ERROR_URL, ERROR_PAGE, "text/html", "utf-8", ERROR_URL);
    }
}
