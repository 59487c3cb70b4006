/*
 * Sets up a share dialog bound to one fixed request code. The constructor hands that code to the
 * base class and registers a static share callback for it. registerCallbackImpl then ties a
 * caller's callback to the same code through the callback manager, so both paths answer the one
 * activity result.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.internal.ShareInternalUtility;

public final class ShareDialog extends FacebookDialogBase
		implements Sharer {

	/**
	 * One request code from RequestCodeOffset.Share, passed both to the superclass and to
	 * registerStaticShareCallback.
	 */
	private static final int DEFAULT_REQUEST_CODE = CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode();

	private boolean shouldFailOnDataError = false;
	private boolean isAutomaticMode = true;

	public ShareDialog(Activity activity) {
		super(activity, DEFAULT_REQUEST_CODE);
		ShareInternalUtility.registerStaticShareCallback(DEFAULT_REQUEST_CODE);
	}

	@Override
	protected void registerCallbackImpl(CallbackManagerImpl callbackManager,
			FacebookCallback callback) {
		// Uses getRequestCode rather than the constant, so the callback follows whatever code the
		// base class holds.
		ShareInternalUtility.registerSharerCallback(getRequestCode(), callbackManager, callback);
	}

}
