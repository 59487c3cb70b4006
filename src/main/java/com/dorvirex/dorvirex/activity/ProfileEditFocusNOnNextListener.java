package com.dorvirex.dorvirex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProfileEditFocusNOnNextListener implements TextView.OnEditorActionListener {

    private final ProfileEditActivity activity;

    ProfileEditFocusNOnNextListener(ProfileEditActivity profileEditActivity) {
        activity = profileEditActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // This behaves the same as ProfileEditFocusNOnDoneListener: NEXT focuses the verify field
        // and every action is consumed.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.verifyPasswordEdit.requestFocus();
        }
        return true;
    }
}
