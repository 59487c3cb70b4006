/*
 * Handles SettingActivity's main-thread messages. Only code 0 is acted on: it shows logoutMessage
 * through CommonToast and then refreshes the login state, and all other codes are ignored.
 */
package com.dorvirex.dorvirex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorvirex.dorvirex.common.view.CommonToast;

/**
 * Main message handler for SettingActivity
 */
class SettingHandler extends Handler {
    final SettingActivity activity;

    SettingHandler(SettingActivity context) {
        super();
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // logoutMessage is read when this runs, so it must be set before code 0 is sent.
        if (msg.what == 0) {
            // logout result, then the login row
            new CommonToast(activity).showToast(0, activity.logoutMessage, Toast.LENGTH_SHORT);
            activity.refreshLoginState();
        }
    }
}
