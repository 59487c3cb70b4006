/*
 * Editor-action listener on ProfileEditActivity's new-password field that hands focus on to
 * verifyPasswordEdit. The view and key event arguments are ignored.
 */
package com.dorvirex.dorvirex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProfileEditNewPasswordNextListener implements TextView.OnEditorActionListener {

    /**
     * verifyPasswordEdit is read from this activity on every action, so it must be set before any
     * editor action arrives.
     */
    private final ProfileEditActivity activity;

    ProfileEditNewPasswordNextListener(ProfileEditActivity profileEditActivity) {
        activity = profileEditActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // This behaves the same as ProfileEditFocusVerifyPasswordListener: NEXT focuses the verify field
        // and every action is consumed.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.verifyPasswordEdit.requestFocus();
        }
        return true;
    }
}
