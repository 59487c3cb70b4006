/*
 * Hides the soft keyboard tied to the profile screen's nickname field and then dismisses whichever
 * dialog's button was pressed.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.util.AppUtils;

class ProfileEditClearDialogListener implements DialogButtonListener {
    private final ProfileEditActivity activity;

    ProfileEditClearDialogListener(ProfileEditActivity profileEditActivity) {
        activity = profileEditActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        AppUtils.hideKeyboard(activity.context, activity.nicknameEdit);
        dialog.dismiss();
    }
}
