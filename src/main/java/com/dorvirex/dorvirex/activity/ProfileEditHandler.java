/*
 * Carries out the profile edit screen's UI work for each message number on the handler's thread.
 * It shows or dismisses the activity's result dialog, moves focus to one of four input fields with
 * the keyboard forced open, confirms success and leaves, saves a new nickname or a hashed password
 * to AppSettings and PrefManager, and resizes the main view. Other code reaches it through
 * activity.handler, and state is shared through the activity's fields: dialog, message,
 * resultState and the edit fields. Case 3 reads message and resultState, so both must be set
 * before 3 is sent.
 */
package com.dorvirex.dorvirex.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.util.AppUtils;
import com.dorvirex.dorvirex.util.PrefManager;

/**
 * Main message handler for ProfileEditActivity
 */
class ProfileEditHandler extends Handler {
    /**
     * Package-private so that ProfileEditSaveDialogListener, which is given this handler, can
     * reach the activity's context and fields.
     */
    final ProfileEditActivity activity;

    ProfileEditHandler(ProfileEditActivity context) {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so every
        // case runs on that thread, which is why they can touch views.
        super();
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
            case 4:
                // dismiss dialog box
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
                break;

            case 3:
                // Builds a new dialog on each 3, styled by resultState and texted with message;
                // since it cannot be cancelled, only its OK button, handled by
                // ProfileEditSaveDialogListener, closes it.
                activity.dialog = new MessageDialog(activity.context, activity.resultState);
                activity.dialog.setCanceledOnTouchOutside(false);
                activity.dialog.setCancelable(false);
                activity.dialog.setMessage(activity.message);
                activity.dialog.setButtonText(activity.getResources().getString(android.R.string.ok));
                activity.dialog.setButtonListener(new ProfileEditSaveDialogListener(this));
                activity.dialog.show();
                break;

            case 13:
                // Cases 13, 11, 12 and 20 differ only in the field: verify, old or new password,
                // or nickname. SHOW_FORCED opens the keyboard even when the user did not ask for
                // it.
                activity.verifyPasswordEdit.requestFocus();
                InputMethodManager veriMgr = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                veriMgr.showSoftInput(activity.verifyPasswordEdit, InputMethodManager.SHOW_FORCED);
                break;

            case 11:
                activity.oldPasswordEdit.requestFocus();
                InputMethodManager oldMgr = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                oldMgr.showSoftInput(activity.oldPasswordEdit, InputMethodManager.SHOW_FORCED);
                break;

            case 12:
                activity.newPasswordEdit.requestFocus();
                InputMethodManager imgr = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(activity.newPasswordEdit, InputMethodManager.SHOW_FORCED);
                break;

            case 20:
                activity.nicknameEdit.requestFocus();
                InputMethodManager inputMgr = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.showSoftInput(activity.nicknameEdit, InputMethodManager.SHOW_FORCED);
                break;

            case 100:
                // The application context is used for the toast so that it does not depend on the
                // activity that onBackPressed is about to leave.
                Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().
                        getResources().getString(R.string.regist_ok_message), Toast.LENGTH_SHORT).show();
                activity.onBackPressed();
                break;

            case 101:
                // save to local preference
                AppSettings.setNickname(activity.nicknameEdit.getText().toString());
                PrefManager.putString("pref_user_nickname", AppSettings.getNickname());
                break;

            case 102:
                // save to local preference
                String newPass = AppUtils.sha256Hex(activity.newPasswordEdit.getText().toString());
                AppSettings.setPassword(newPass);
                PrefManager.putString("pref_user_password", AppSettings.getPassword());
                break;

            case 1:
                // The view height is the screen height minus two dimension sizes; for example 1920
                // px minus 24 and 56 gives 1840 px, full width and centred horizontally.
                int actionBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.android_status_bar_height);
                int statusBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.statusbar_height);
                int dummyViewHeight = (activity.getResources().getDisplayMetrics().heightPixels) -
                        (actionBarHeight + statusBarHeight);
                FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                        dummyViewHeight);
                parms.gravity = Gravity.CENTER_HORIZONTAL;

                activity.mainView.setLayoutParams(parms);
                break;
        }
    }
}
