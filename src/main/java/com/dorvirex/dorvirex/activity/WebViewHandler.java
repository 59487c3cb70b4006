/*
 * Shows and hides WebViewActivity's loading dialog through messages: what 0 creates and shows a
 * new type-5 CustomProgressBar, and what 1 closes it.
 */
package com.dorvirex.dorvirex.activity;

import android.os.Handler;
import android.os.Message;

import com.dorvirex.dorvirex.custom.dialog.CustomProgressBar;

class WebViewHandler extends Handler {
    final WebViewActivity activity;

    WebViewHandler(WebViewActivity context) {
        // The no-argument constructor binds the handler to the looper of the thread that
        // constructs it.
        super();
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.dialog = new CustomProgressBar(activity, 5);
                activity.dialog.show();
                break;

            case 1:
                // Only the dialog created by the latest 0 is closed; a 1 before any 0 does
                // nothing.
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
                break;
        }
    }
}
