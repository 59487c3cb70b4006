/*
 * Dismisses the dialog, then queues message 9, which RegistHandler handles by clearing both
 * password fields and refocusing the password field.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class RegistClearFieldsDialogListener implements DialogButtonListener {
    private final RegistActivity activity;

    RegistClearFieldsDialogListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();
        activity.handler.sendEmptyMessage(9);
    }
}
