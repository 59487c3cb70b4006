/*
 * Makes a click on the records screen's back control behave the same as the device back button.
 */
package com.dorvirex.dorvirex.activity;

import android.view.View;

class RecordsWebViewBackListener implements View.OnClickListener {
    private final RecordsWebViewActivity activity;
    RecordsWebViewBackListener(RecordsWebViewActivity recordsWebViewActivity) {
        activity = recordsWebViewActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
