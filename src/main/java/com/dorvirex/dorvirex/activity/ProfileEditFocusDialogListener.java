/*
 * Handles a dialog button on the profile screen by queuing message 12, closing the activity's
 * current dialog and hiding the keyboard tied to the verify-password field.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.util.AppUtils;

class ProfileEditFocusDialogListener implements DialogButtonListener {
    private final ProfileEditActivity activity;

    ProfileEditFocusDialogListener(ProfileEditActivity profileEditActivity) {
        activity = profileEditActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        // ProfileEditHandler handles 12 by focusing newPasswordEdit and forcing the keyboard open;
        // the message is queued, so that runs after the hide below and the keyboard ends up open.
        activity.handler.sendEmptyMessage(12);
        activity.dialog.dismiss();
        AppUtils.hideKeyboard(activity.context, activity.verifyPasswordEdit);
    }
}
