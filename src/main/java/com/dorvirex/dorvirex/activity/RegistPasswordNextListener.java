/*
 * Editor-action listener on RegistActivity's first password field that passes the Next key to
 * validateFirstPassword. The check runs on the main thread inside this editor callback, and the
 * view and key event are ignored.
 */
package com.dorvirex.dorvirex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegistPasswordNextListener implements TextView.OnEditorActionListener {

    private final RegistActivity activity;

    RegistPasswordNextListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_NEXT starts first-password validation. Returning true consumes every
        // editor action.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            activity.validateFirstPassword();
        }
        return true;
    }
}
