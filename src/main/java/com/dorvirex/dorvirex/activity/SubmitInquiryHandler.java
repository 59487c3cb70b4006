/*
 * Handles SubmitInquiry's main-thread messages. Only code 1 does anything: it shows the
 * network-failure string through CommonToast with type 1, and every other code is dropped.
 */
package com.dorvirex.dorvirex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.common.view.CommonToast;

/**
 * Main message handler for SubmitInquiry
 */
class SubmitInquiryHandler extends Handler {
    final SubmitInquiry activity;

    SubmitInquiryHandler(SubmitInquiry context) {
        super();
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // the inquiry could not be sent
            new CommonToast(activity).showToast(1, activity.getString(R.string.network_fail_message), Toast.LENGTH_SHORT);
        }
    }
}
