/*
 * Routes a page's file chooser to the screen: the callback WebView supplies is handed over as it
 * is, and the screen answers it later.
 */
package com.valdelix.pcr.ui.widget.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that hands a page's file input (an image upload) to the screen through
 * ChromeInterface. Without one, file inputs are refused.
 */
public class MyWebChromeClient extends WebChromeClient {
    private final ChromeInterface chromeInterface;

    public MyWebChromeClient(ChromeInterface chromeInterface) {
        this.chromeInterface = chromeInterface;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (chromeInterface == null) {
            // Returning false leaves the callback unused, and the page's input gets no file.
            return false;
        }
        chromeInterface.chooseImg(filePathCallback);
        // Returning true commits to calling the callback exactly once, with the chosen Uri[] or
        // with null.
        return true;
    }

    /**
     * The screen lets the user pick an image and passes the result (a Uri[] on Android 5 and up)
     * to the callback, or null when cancelled.
     */
    public interface ChromeInterface {
        void chooseImg(ValueCallback valueCallback);
    }
}
