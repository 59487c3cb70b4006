/*
 * Facebook access-token tracker bound to a LoginActivity. Token changes are ignored, and the
 * start, stop and tracking-state methods only call AccessTokenTracker.
 */
package com.dorvirex.dorvirex.activity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

class LoginTokenTracker extends AccessTokenTracker  {

    final LoginActivity activity;

    LoginTokenTracker(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken) {
    }

    @Override
    public void startTracking() {
        super.startTracking();
    }

    @Override
    public void stopTracking() {
        super.stopTracking();
    }

    @Override
    public boolean isTracking() {
        return super.isTracking();
    }

}
