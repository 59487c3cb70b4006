/*
 * Receives Facebook SDK login outcomes for the LoginActivity it is built with. Cancel and error
 * each have their own handling below, and the activity's TAG labels the log line for a cancelled
 * login.
 */
package com.dorvirex.dorvirex.activity;

import com.facebook.login.LoginResult;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.dorvirex.dorvirex.common.AppLog;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final LoginActivity activity;

    /**
     * The activity reference is kept for as long as the SDK holds this callback.
     */
    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // A cancelled login is only logged as a warning, and no message is shown.
        AppLog.logWarn(LoginActivity.TAG, "facebook 로그인이 취소되었습니다.");
    }

    @Override
    public void onError(FacebookException exception) {
        // The error is only printed to the stack trace.
        exception.printStackTrace();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
    }

}
