/*
 * Closes the error dialog from RegistHandler's message 3 and sends 6 through the activity's
 * handler, so focus returns to the email field with the keyboard open.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class RegistRetryDialogListener implements DialogButtonListener {

    private final RegistHandler handler;

    RegistRetryDialogListener(RegistHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();
        handler.activity.handler.sendEmptyMessage(6);
    }
}
