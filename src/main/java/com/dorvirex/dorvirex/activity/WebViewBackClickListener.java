/*
 * Makes a tapped view act like the back key by forwarding the click to WebViewActivity's
 * onBackPressed.
 */
package com.dorvirex.dorvirex.activity;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    WebViewBackClickListener(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
