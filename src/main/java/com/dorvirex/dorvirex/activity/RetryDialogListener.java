/*
 * Dialog button handler for LoginActivity that dismisses the MessageDialog and sends empty message
 * 4 to the activity's handler, which decides what follows.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class RetryDialogListener implements DialogButtonListener {

    final LoginActivity activity;

    RetryDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();
        activity.handler.sendEmptyMessage(4);
    }

}
