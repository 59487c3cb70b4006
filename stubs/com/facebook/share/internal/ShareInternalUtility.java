// Stands in for the Facebook SDK's ShareInternalUtility; nothing is ever shared, so no share result comes.
package com.facebook.share.internal;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

public final class ShareInternalUtility {
	public static void registerStaticShareCallback(int requestCode) {
	}

	public static void registerSharerCallback(int requestCode, CallbackManagerImpl callbackManager, FacebookCallback callback) {
	}
}
