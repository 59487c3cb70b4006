/*
 * Editor-action listener for ProfileEditActivity's keyboard navigation that hands focus on to
 * newPasswordEdit. The view and key event arguments are ignored.
 */
package com.dorvirex.dorvirex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProfileEditFocusNewPasswordListener implements TextView.OnEditorActionListener {

    /**
     * newPasswordEdit is read from this activity on every action, so it must be set before any
     * editor action arrives.
     */
    private final ProfileEditActivity activity;

    ProfileEditFocusNewPasswordListener(ProfileEditActivity profileEditActivity) {
        activity = profileEditActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On IME_ACTION_NEXT, focus moves to the new-password field. Returning true for every
        // action skips the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.newPasswordEdit.requestFocus();
        }
        return true;
    }
}
