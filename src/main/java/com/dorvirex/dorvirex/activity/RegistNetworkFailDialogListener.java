/*
 * Closes the network-failure dialog that RegistHandler shows for message 14.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class RegistNetworkFailDialogListener implements DialogButtonListener {
    private final RegistHandler handler;

    RegistNetworkFailDialogListener(RegistHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();
    }
}
