/*
 * Dialog button handler that dismisses the MessageDialog and opens MainFragment through an
 * explicit Intent, with a custom transition.
 */
package com.dorvirex.dorvirex.activity;

import android.content.Intent;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.fragment.MainFragment;

class OpenMainDialogListener implements DialogButtonListener {

    final LoginActivity activity;

    OpenMainDialogListener(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onButtonClick(MessageDialog dialog) {
        dialog.dismiss();

        Intent intent = new Intent(activity, MainFragment.class);
        activity.startActivity(intent);
        // Sets the nothing animation for the incoming screen and slide_out_to_right for the
        // outgoing one. The call must come right after startActivity to apply to that transition.
        activity.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
    }

}
