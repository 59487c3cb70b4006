/*
 * Dialog button handler for RegistActivity that returns the user to the nickname field. The text
 * is kept, and the focus change is queued on the activity's handler rather than made directly.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class RegistFocusNicknameDialogListener implements DialogButtonListener {
    private final RegistActivity activity;

    RegistFocusNicknameDialogListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        // The dialog is dismissed, then message 60 focuses the nickname field and shows the
        // keyboard.
        dialog.dismiss();
        activity.handler.sendEmptyMessage(60);
    }
}
