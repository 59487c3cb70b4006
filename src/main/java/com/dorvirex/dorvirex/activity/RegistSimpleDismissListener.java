/*
 * Closes the registration dialog whose button was pressed and does nothing else.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class RegistSimpleDismissListener implements DialogButtonListener {

    private final RegistActivity activity;

    RegistSimpleDismissListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();
    }
}
