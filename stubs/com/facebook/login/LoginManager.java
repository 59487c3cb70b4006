// Stands in for the Facebook SDK's LoginManager.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

public final class LoginManager {
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		((CallbackManagerImpl) callbackManager).registerLoginCallback(callback);
	}

	/**
	 * Clears only the token; the SDK also clears the profile.
	 */
	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}
}
