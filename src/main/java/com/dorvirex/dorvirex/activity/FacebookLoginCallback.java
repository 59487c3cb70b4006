package com.dorvirex.dorvirex.activity;

import com.facebook.login.x;
import com.facebook.s;
import com.facebook.u;
import com.dorvirex.dorvirex.common.AppLog;

class FacebookLoginCallback implements s<x> {

    final LoginActivity activity;

    FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // A cancelled login is only logged as a warning, and no message is shown.
        AppLog.logWarn(LoginActivity.TAG, "facebook 로그인이 취소되었습니다.");
    }

    @Override
    public void a(u exception) {
        // The error is only printed to the stack trace.
        exception.printStackTrace();
    }

    @Override
    public void a(x loginResult) {
    }

}
