/*
 * Keeps each clicked link inside the WebView: the URL is loaded into the same view, and returning
 * true blocks any outside handling.
 */
package com.dorvirex.dorvirex.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InAppWebViewClient extends WebViewClient {
    private static final String TAG = PageFinishWebViewClient.class.getSimpleName();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
