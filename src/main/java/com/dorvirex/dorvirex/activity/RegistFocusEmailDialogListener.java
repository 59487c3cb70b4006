/*
 * Dialog button handler for RegistActivity that returns the user to the email field. Unlike
 * RegistClearEmailDialogListener, it leaves the field's text untouched.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class RegistFocusEmailDialogListener implements DialogButtonListener {
    private final RegistActivity activity;

    RegistFocusEmailDialogListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        // The dialog is dismissed, then message 6 focuses the email field and shows the keyboard.
        dialog.dismiss();
        activity.handler.sendEmptyMessage(6);
    }
}
