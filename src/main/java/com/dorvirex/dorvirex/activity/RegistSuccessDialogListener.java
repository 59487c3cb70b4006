/*
 * Runs when the OK button of RegistHandler's success dialog is pressed: it closes the dialog and
 * starts a new screen from an intent naming MainFragment.
 */
package com.dorvirex.dorvirex.activity;

import android.content.Intent;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.fragment.MainFragment;

class RegistSuccessDialogListener implements DialogButtonListener {
    private final RegistHandler handler;

    RegistSuccessDialogListener(RegistHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(handler.activity, MainFragment.class);
        handler.activity.startActivity(intent);
        // overridePendingTransition must come right after startActivity to replace the default
        // animation for this switch of screens.
        handler.activity.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
    }
}
