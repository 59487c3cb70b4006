/*
 * Drives the registration screen through numbered messages on the handler's thread. It toggles the
 * signup button from the field contents, focuses one field with the keyboard forced open, clears
 * the password pair, shows wait, success, error and network-failure dialogs, and starts a request.
 * A request begins with message 11, which either posts 14 or posts 2 and schedules
 * RegistRequestTimerTask after 500 ms. State lives on the activity: input fields, message,
 * alertDialog, timer and timerTask.
 */
package com.dorvirex.dorvirex.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.util.AppUtils;

import java.util.Timer;

/**
 * Main message handler for RegistActivity
 */
class RegistHandler extends Handler {
    /**
     * Package-private so that the dialog listeners built here can reach the activity through
     * handler.activity.
     */
    final RegistActivity activity;

    RegistHandler(RegistActivity context) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so each case,
        // including the view and dialog work, runs on that thread.
        super();
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // enable signup button only when all required fields are filled
                if (activity.emailText != null && activity.passwordText != null && activity.rePasswordText != null) {
                    // Only the length is checked, so a field holding just a space counts as
                    // filled; nicknameText is not part of the test.
                    boolean enabled = activity.emailText.getText().length() > 0
                            && activity.passwordText.getText().length() > 0
                            && activity.rePasswordText.getText().length() > 0;
                    activity.registButton.setEnabled(enabled);
                }
                break;

            case 6:
                // Cases 6, 60, 7 and 8 differ only in the field they focus: email, nickname,
                // password or re-entered password. SHOW_FORCED opens the keyboard even when the
                // user did not ask for it.
                activity.emailText.requestFocus();
                InputMethodManager emailInputMgr = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                emailInputMgr.showSoftInput(activity.emailText, InputMethodManager.SHOW_FORCED);
                break;

            case 60:
                activity.nicknameText.requestFocus();
                InputMethodManager inputMgr = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(activity.nicknameText, InputMethodManager.SHOW_FORCED);
                break;

            case 7:
                activity.passwordText.requestFocus();
                InputMethodManager psInputMgr = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                psInputMgr.showSoftInput(activity.passwordText, InputMethodManager.SHOW_FORCED);
                break;

            case 8:
                activity.rePasswordText.requestFocus();
                InputMethodManager rInputMgr = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                rInputMgr.showSoftInput(activity.rePasswordText, InputMethodManager.SHOW_FORCED);
                break;

            case 9:
                // Both password fields are emptied before focus returns to the first, so the user
                // must type the pair again.
                activity.passwordText.setText("");
                activity.rePasswordText.setText("");
                activity.passwordText.requestFocus();
                InputMethodManager psInputEditMgr = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                psInputEditMgr.showSoftInput(activity.passwordText, InputMethodManager.SHOW_FORCED);
                break;

            case 10:
                // The success dialog cannot be cancelled, so it closes only through its OK button,
                // whose RegistSuccessDialogListener also opens the next screen.
                MessageDialog alert = new MessageDialog(activity.context, 2);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                alert.setTitle("Success!");
                alert.setMessage(activity.getResources().getString(R.string.regist_need_second_verify));
                alert.setButtonText(activity.getResources().getString(android.R.string.ok));
                alert.setButtonListener(new RegistSuccessDialogListener(this));
                alert.show();
                break;

            case 2:
                // Cases 2 and 4 show and dismiss the wait dialog; case 11 posts 2 before a request
                // starts.
                activity.showWaitDialog(activity.context);
                break;

            case 4:
                activity.dismissWaitDialog();
                break;

            case 11:
                // When networkChecker refuses the request, only the failure dialog is shown. No wait
                // dialog or timer is started.
                if (!activity.networkChecker.isNetworkAvailable()) {
                    // do not allow to send request
                    activity.handler.sendEmptyMessage(14);
                    break;
                }

                // Message 2 is queued, so the wait dialog appears after this case returns. A new
                // Timer runs the task once, 500 ms later, on its own background thread.
                activity.handler.sendEmptyMessage(2);
                activity.timerTask = new RegistRequestTimerTask(this);
                activity.timer = new Timer();
                activity.timer.schedule(activity.timerTask, 500L);
                break;

            case 12:
                // Cases 12 and 13 leave the dialog details to the activity.
                activity.showUserExistsDialog();
                break;

            case 13:
                activity.showCreateFailedDialog();
                break;

            case 3:
                AppUtils.hideKeyboard(activity.context, activity.emailText);
                // Taken as a whole, the condition is true only when alertDialog is null, so one
                // dialog is created once and later 3 messages reconfigure it with the current
                // activity.message.
                if ((activity.alertDialog == null || !activity.alertDialog.isShowing())
                        && activity.alertDialog == null) {
                    activity.alertDialog = new MessageDialog(activity.context, 1);
                }
                activity.alertDialog.setCancelable(false);
                activity.alertDialog.setCanceledOnTouchOutside(false);
                activity.alertDialog.setTitle("Oops...");
                activity.alertDialog.setMessage(activity.message);
                activity.alertDialog.setButtonText(activity.getResources().getString(android.R.string.ok));
                // The OK button dismisses the dialog and posts 6, which returns focus to the email
                // field.
                activity.alertDialog.setButtonListener(new RegistRetryDialogListener(this));
                activity.alertDialog.show();
                break;

            case 1:
                // The height is the screen height minus two dimension sizes; for example 1920 px
                // minus 24 and 56 gives 1840 px. Message 5 then sets the signup button from the
                // fields' current contents.
                int statusBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.android_status_bar_height);
                int actionBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.action_bar_height);
                int dummyViewHeight = (activity.getResources().getDisplayMetrics().heightPixels) -
                        (statusBarHeight + actionBarHeight);
                FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                        dummyViewHeight);
                parms.gravity = Gravity.CENTER_HORIZONTAL;

                activity.mainView.setLayoutParams(parms);
                sendEmptyMessage(5);
                break;

            case 14:
                // alert is the variable declared under case 10; all cases of a switch share one
                // scope, so here it is only assigned.
                alert = new MessageDialog(activity.context, 1);
                alert.setTitle("Oops...");
                alert.setTitle(R.string.network_fail_title);
                alert.setMessage(activity.getResources().getString(R.string.network_fail_message));
                alert.setButtonText(activity.getResources().getString(android.R.string.ok));
                alert.setButtonListener(new RegistNetworkFailDialogListener(this));
                alert.show();

                break;
        }
    }
}
