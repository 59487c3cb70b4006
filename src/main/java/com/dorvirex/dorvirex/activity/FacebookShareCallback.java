/*
 * Facebook share callback that reports results in alert dialogs on LoginActivity. An error shows
 * the exception message, a success with a post id shows that id inside a success string, and a
 * cancel shows nothing.
 */
package com.dorvirex.dorvirex.activity;

import android.app.AlertDialog;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.FacebookException;
import com.dorvirex.dorvirex.R;

class FacebookShareCallback implements FacebookCallback<Sharer.Result> {

    final LoginActivity activity;

    FacebookShareCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds and shows an alert with a single OK button; the null listener means a tap only closes
     * the dialog.
     */
    private void showAlert(String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
        showAlert(activity.getString(R.string.error), error.getMessage());
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // A success without a post id produces no alert.
        if (result.getPostId() != null) {
            String title = activity.getString(R.string.success);
            String id = result.getPostId();
            String alertMessage = activity.getString(R.string.successfully_posted_post, id);

            showAlert(title, alertMessage);
        }
    }

}
