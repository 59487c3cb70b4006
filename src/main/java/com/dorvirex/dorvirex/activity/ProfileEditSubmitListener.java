/*
 * Starts nickname validation when the keyboard's Done action is pressed in the field this listener
 * is attached to.
 */
package com.dorvirex.dorvirex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProfileEditSubmitListener implements android.widget.TextView.OnEditorActionListener {

    private final ProfileEditActivity activity;

    ProfileEditSubmitListener(ProfileEditActivity profileEditActivity) {
        activity = profileEditActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.validateNickname();
        }
        // Returning true for every action, not just Done, marks each one as handled, so TextView
        // skips its default behaviour, such as closing the keyboard or moving focus.
        return true;
    }
}
