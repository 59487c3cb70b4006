// Stands in for the Facebook SDK's FacebookDialogBase.
package com.facebook.internal;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public abstract class FacebookDialogBase {
	private final int requestCode;

	/**
	 * The activity is dropped here; the SDK keeps it.
	 */
	public FacebookDialogBase(Activity activity, int requestCode) {
		this.requestCode = requestCode;
	}

	protected int getRequestCode() {
		return requestCode;
	}

	protected abstract void registerCallbackImpl(CallbackManagerImpl callbackManager, FacebookCallback callback);

	public final void registerCallback(CallbackManager callbackManager, FacebookCallback callback) {
		registerCallbackImpl((CallbackManagerImpl) callbackManager, callback);
	}
}
