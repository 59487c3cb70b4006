/*
 * Dialog button handler for RegistActivity that returns the user to the re-enter password field.
 * The text is kept, and the focus change is queued on the activity's handler rather than made
 * directly.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class RegistFocusRePasswordDialogListener implements DialogButtonListener {
    private final RegistActivity activity;

    RegistFocusRePasswordDialogListener(RegistActivity registActivity) {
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
