/*
 * Adds a page-finished hook on top of InAppWebViewClient's in-view link loading. Each finished
 * page calls the listener with true, and when no listener is set the call is skipped.
 */
package com.dorvirex.dorvirex.activity;

import android.webkit.WebView;

/**
 * InAppWebViewClient that reports the end of each page load to its listener.
 */
public class PageFinishWebViewClient extends InAppWebViewClient {
    private BooleanCallback listener;

    public void setListener(BooleanCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onResult(true);
        }
    }
}
