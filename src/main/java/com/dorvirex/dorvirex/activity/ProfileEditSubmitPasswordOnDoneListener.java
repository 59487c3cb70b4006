/*
 * Lets the keyboard's Done key submit ProfileEditActivity's password form. It reuses the submit
 * button's own click path, so the keyboard and the button run the same code.
 */
package com.dorvirex.dorvirex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProfileEditSubmitPasswordOnDoneListener implements TextView.OnEditorActionListener {

    /**
     * passwordSubmit needs its click listener in place for performClick to do anything.
     */
    private final ProfileEditActivity activity;

    ProfileEditSubmitPasswordOnDoneListener(ProfileEditActivity profileEditActivity) {
        activity = profileEditActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On IME_ACTION_DONE, this submits the password form through passwordSubmit's click
        // handler. Returning true consumes every action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.passwordSubmit.performClick();
        }
        return true;
    }
}
