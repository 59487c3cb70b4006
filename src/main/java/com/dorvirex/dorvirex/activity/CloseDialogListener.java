/*
 * Dialog button handler for LoginActivity: it dismisses the MessageDialog and then sends empty
 * message 5 to the activity's handler, which decides what follows.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class CloseDialogListener implements DialogButtonListener {

    final LoginActivity activity;

    CloseDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();
        activity.handler.sendEmptyMessage(5);
    }

}
