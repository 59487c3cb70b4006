/*
 * Dialog button handler for RegistActivity that closes the dialog and empties the email field. It
 * then asks the activity's handler, through message 6, to put focus back on that field.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class RegistClearEmailDialogListener implements DialogButtonListener {
    private final RegistActivity activity;

    RegistClearEmailDialogListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();
        // The email is cleared before message 6 is queued, so the refocused field is already
        // empty.
        activity.emailText.setText("");
        activity.handler.sendEmptyMessage(6);
    }
}
