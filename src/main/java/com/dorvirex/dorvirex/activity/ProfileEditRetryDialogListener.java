package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class ProfileEditRetryDialogListener implements DialogButtonListener {
    private final ProfileEditActivity activity;

    ProfileEditRetryDialogListener(ProfileEditActivity profileEditActivity) {
        activity = profileEditActivity;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        // Message 20 makes the handler refocus the nickname field and reopen the keyboard.
        activity.handler.sendEmptyMessage(20);
        dialog.dismiss();
    }
}
