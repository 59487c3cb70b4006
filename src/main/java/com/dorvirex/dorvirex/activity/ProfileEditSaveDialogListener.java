/*
 * Closes the result dialog that ProfileEditHandler shows for message 3, first hiding the keyboard
 * tied to the verify-password field.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.util.AppUtils;

class ProfileEditSaveDialogListener implements DialogButtonListener {
    private final ProfileEditHandler handler;

    ProfileEditSaveDialogListener(ProfileEditHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        // The activity is reached through the handler that built this listener, so no separate
        // reference to the activity is kept.
        AppUtils.hideKeyboard(handler.activity.context, handler.activity.verifyPasswordEdit);
        dialog.dismiss();
    }
}
