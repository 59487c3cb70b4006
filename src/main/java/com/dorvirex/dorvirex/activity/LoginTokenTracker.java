package com.dorvirex.dorvirex.activity;

import com.facebook.AccessToken;
import com.facebook.k;

class LoginTokenTracker extends k  {

    final LoginActivity activity;

    LoginTokenTracker(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Token changes are ignored here; the remaining overrides only defer to the superclass.
     */
    @Override
    protected void a(AccessToken oldToken, AccessToken newToken) {
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public boolean c() {
        return super.c();
    }

}
