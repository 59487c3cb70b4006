package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class RegistFocusPDialogListener implements DialogButtonListener {
    private final RegistActivity activity;

    RegistFocusPDialogListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        // The dialog is dismissed, then message 8 focuses the re-enter password field and shows
        // the keyboard.
        dialog.dismiss();
        activity.handler.sendEmptyMessage(8);
    }
}
