/*
 * Closes the registration dialog whose button was pressed and does nothing else.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class RegistDismissDialogListener implements DialogButtonListener {
    private final RegistActivity activity;

    RegistDismissDialogListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();
    }
}
