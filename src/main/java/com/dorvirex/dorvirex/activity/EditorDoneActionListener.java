/*
 * Keyboard action handler for a LoginActivity field: the IME Done action runs password validation
 * with the argument true.
 */
package com.dorvirex.dorvirex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorDoneActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    EditorDoneActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent enterEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.validatePassword(true);
        }
        // Every editor action is reported as consumed, including actions other than Done, so
        // default IME handling is skipped.
        return true;
    }

}
