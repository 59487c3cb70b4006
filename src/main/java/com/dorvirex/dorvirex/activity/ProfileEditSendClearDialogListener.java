/*
 * Handles a dialog button on the profile screen by queuing message 10 on the activity's handler,
 * hiding the keyboard tied to the nickname field and dismissing the dialog.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.util.AppUtils;

class ProfileEditSendClearDialogListener implements DialogButtonListener {
    private final ProfileEditActivity activity;

    ProfileEditSendClearDialogListener(ProfileEditActivity profileEditActivity) {
        activity = profileEditActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        // Queued first, but handled only after this method returns, so the keyboard hide and
        // dismiss below take effect before message 10 is processed.
        activity.handler.sendEmptyMessage(10);
        AppUtils.hideKeyboard(activity.context, activity.nicknameEdit);
        dialog.dismiss();
    }
}
