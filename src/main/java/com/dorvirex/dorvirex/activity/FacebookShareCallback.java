package com.dorvirex.dorvirex.activity;

import android.app.AlertDialog;

import com.facebook.s;
import com.facebook.share.b;
import com.facebook.u;
import com.dorvirex.dorvirex.R;

class FacebookShareCallback implements s<b> {

    final LoginActivity activity;

    FacebookShareCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The OK button has no listener, so pressing it only closes the dialog.
     */
    private void showAlert(String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void a() {
    }

    @Override
    public void a(u error) {
        // The error's message text is shown unchanged under the error title.
        showAlert(activity.getString(R.string.error), error.getMessage());
    }

    @Override
    public void a(b result) {
        // When the result id is null, no dialog appears.
        if (result.a() != null) {
            String title = activity.getString(R.string.success);
            String id = result.a();
            // The id fills the placeholder in the success string.
            String alertMessage = activity.getString(R.string.successfully_posted_post, id);

            showAlert(title, alertMessage);
        }
    }

}
