/*
 * Handles a dialog button on the profile screen by closing the activity's current dialog and the
 * clicked one, and hiding the keyboard tied to the verify-password field.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.util.AppUtils;

class ProfileEditResetDialogListener implements DialogButtonListener {
    private final ProfileEditActivity activity;
    boolean dismissed;

    ProfileEditResetDialogListener(ProfileEditActivity profileEditActivity) {
        activity = profileEditActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        // Set to false on each click before either dialog is closed.
        dismissed = false;
        activity.dialog.dismiss();
        AppUtils.hideKeyboard(activity.context, activity.verifyPasswordEdit);
        dialog.dismiss();
    }
}
