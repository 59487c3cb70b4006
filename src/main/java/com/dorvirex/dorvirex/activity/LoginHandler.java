/*
 * Runs LoginActivity's UI steps on the main thread, keyed by message code. Code 1 sizes the main
 * view and then queues 6, which enables the login button. Codes 4 and 5 focus the email or
 * password field with the keyboard. Codes 2 and 99 replace any wait dialog with an error dialog
 * built from resultMessage. Codes 7 and 8 save an email or Facebook login in AppSettings and then
 * call showLoginSuccess.
 */
package com.dorvirex.dorvirex.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.util.AppUtils;

/**
 * Main message handler for LoginActivity
 */
class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity context) {
        super();
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int statusBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.android_status_bar_height);
                int actionBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.action_bar_height);
                // The height is the screen height minus the status bar and action bar heights; for
                // example, 1920 px with a 75 px status bar and a 168 px action bar leaves 1677 px
                // for the main view.
                FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        activity.getResources().getDisplayMetrics().heightPixels - (statusBarHeight + actionBarHeight));
                parms.gravity = Gravity.CENTER_HORIZONTAL;
                activity.mainView.setLayoutParams(parms);
                // Code 6 is queued rather than run inline, so the button state is computed after
                // this message returns.
                sendEmptyMessage(6);
                break;

            case 6:
                // login button only while both fields hold text
                if (activity.emailField != null && activity.passwordField != null) {
                    activity.loginButton.setEnabled(activity.emailField.getText().length() > 0
                            && activity.passwordField.getText().length() > 0);
                }
                break;

            case 4:
                // SHOW_FORCED opens the keyboard as if the user had asked for it, so it stays up
                // until it is closed explicitly.
                activity.emailField.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(activity.emailField, InputMethodManager.SHOW_FORCED);
                break;

            case 5:
                activity.passwordField.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(activity.passwordField, InputMethodManager.SHOW_FORCED);
                break;

            case 2:
            case 99:
                // Any wait dialog is closed first so it is not left showing behind the error
                // dialog.
                if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                    activity.waitDialog.dismiss();
                }
                // A new MessageDialog replaces any earlier one in activity.dialog. Because of the
                // two flags below, neither the back key nor an outside touch closes it, which
                // leaves only its OK button and CloseDialogListener.
                activity.dialog = new MessageDialog(activity, 1);
                activity.dialog.setCancelable(false);
                activity.dialog.setCanceledOnTouchOutside(false);
                activity.dialog.setTitle("Oops...");
                // resultMessage is read when the message is handled, so it must be set before code
                // 2 or 99 is sent.
                activity.dialog.setMessage(activity.resultMessage);
                activity.dialog.setButtonText(activity.getResources().getString(android.R.string.ok));
                activity.dialog.setButtonListener(new CloseDialogListener(activity));
                activity.dialog.show();
                break;

            case 7:
                // remembered for the splash's auto-login, the right menu and the settings
                AppSettings.setAutoLogin(true);
                AppSettings.setFacebookLogin(false);
                // The saved email is whatever the field holds when this message is handled, not
                // when it was sent.
                AppSettings.setUserEmail(activity.emailField.getText().toString());
                AppSettings.setPassword(AppUtils.sha256Hex(activity.passwordField.getText().toString()));
                activity.showLoginSuccess();
                break;

            // Unlike code 7, this path also closes the wait dialog.
            case 8:
                if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
                    activity.waitDialog.dismiss();
                }
                AppSettings.setAutoLogin(true);
                AppSettings.setFacebookLogin(true);
                // For Facebook logins the same credential string fills both the email slot and,
                // after sha256Hex, the password slot.
                AppSettings.setUserEmail(activity.credential);
                AppSettings.setPassword(AppUtils.sha256Hex(activity.credential));
                activity.showLoginSuccess();
                break;
        }
    }
}
