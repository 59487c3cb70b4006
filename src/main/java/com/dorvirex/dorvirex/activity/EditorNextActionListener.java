/*
 * Keyboard action handler for a LoginActivity field: the IME Next action runs email validation.
 */
package com.dorvirex.dorvirex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorNextActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    EditorNextActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent enterEvent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.validateEmail();
        }
        // Every action, Next or not, is reported as consumed, so the default behaviour of moving
        // focus to the next field does not run.
        return true;
    }

}
