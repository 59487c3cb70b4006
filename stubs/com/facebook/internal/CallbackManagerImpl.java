// Stands in for the Facebook SDK's CallbackManagerImpl: hands the login activity result to the login callback.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public final class CallbackManagerImpl implements CallbackManager {
	private FacebookCallback<LoginResult> login;

	public enum RequestCodeOffset {
		Login, Share;

		public int toRequestCode() {
			return 0xface + ordinal();
		}
	}

	public void registerLoginCallback(FacebookCallback<LoginResult> callback) {
		login = callback;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores data, unlike the SDK, which reads the login result from it; success gets an
		// empty LoginResult.
		if (login == null || requestCode != RequestCodeOffset.Login.toRequestCode()) return false;
		if (resultCode != Activity.RESULT_OK) login.onCancel();
		else if (AccessToken.getCurrentAccessToken() == null) login.onError(new FacebookException("no access token"));
		else login.onSuccess(new LoginResult());
		return true;
	}
}
