/*
 * Editor-action listener on RegistActivity's re-enter password field. The Next key ends text entry
 * and moves on by clicking the birth date box. The view and key event arguments are ignored, and
 * every editor action is consumed.
 */
package com.dorvirex.dorvirex.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorvirex.dorvirex.util.AppUtils;

class RegistRePasswordNextListener implements TextView.OnEditorActionListener {

    private final RegistActivity activity;

    RegistRePasswordNextListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // The keyboard is hidden before the birth date box is clicked, so the date input opens
            // without the keyboard showing.
            AppUtils.hideKeyboard(activity.context, activity.rePasswordText);
            activity.boxBirth.performClick();
        }
        return true;
    }
}
