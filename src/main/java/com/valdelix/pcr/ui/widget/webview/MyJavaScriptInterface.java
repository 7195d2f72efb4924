/*
 * Forwards a page's reload request from JavaScript to whichever listener the screen registered.
 */
package com.valdelix.pcr.ui.widget.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The JavaScript bridge the app's web pages reach as "appInterface". A page (for example the
 * load-error page of MyWebView) calls appInterface.reload() to have the screen load its page
 * again; the call arrives on a background thread.
 */
public class MyJavaScriptInterface {
    private final Context context;
    private ReloadRequerListner listner;

    public MyJavaScriptInterface(Context context) {
        this.context = context;
    }

    public void setListner(ReloadRequerListner listner) {
        this.listner = listner;
    }

    @JavascriptInterface
    public void reload() {
        if (listner != null) {
            listner.reload();
        }
    }

    /** The screen that loads the page again when the page asks for it. */
    public interface ReloadRequerListner {
        /**
         * Called on the bridge's background thread, so any WebView or view work inside it has to
         * be posted to the UI thread.
         */
        void reload();
    }
}
