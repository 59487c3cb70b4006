/*
 * Editor-action listener on ProfileEditActivity's old-password field that hands focus on to
 * newPasswordEdit. The view and key event arguments are ignored.
 */
package com.dorvirex.dorvirex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProfileEditOldPasswordNextListener implements TextView.OnEditorActionListener {

    /**
     * newPasswordEdit is read from this activity on every action, so it must be set before any
     * editor action arrives.
     */
    private final ProfileEditActivity activity;

    ProfileEditOldPasswordNextListener(ProfileEditActivity profileEditActivity) {
        activity = profileEditActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // This behaves the same as ProfileEditFocusNewPasswordListener: NEXT focuses the new-password
        // field and every action is consumed.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.newPasswordEdit.requestFocus();
        }
        return true;
    }
}
