/*
 * Finishes the activity held by the given SplashHandler as soon as the dialog it is attached to is
 * dismissed.
 */
package com.dorvirex.dorvirex;

import android.content.DialogInterface;

class ExitOnDismissListener implements DialogInterface.OnDismissListener {
	final SplashHandler splashHandler;

	ExitOnDismissListener(SplashHandler splashHandler) {
		this.splashHandler = splashHandler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		splashHandler.activity.finish();
	}
}
