/*
 * Runs when either update dialog is dismissed. If the installed version is below the minimum, it
 * finishes the activity. Otherwise it clears updateDialogShown and sends message 10 so the splash
 * can move on.
 */
package com.dorvirex.dorvirex;

import android.content.DialogInterface;

class VersionDismissListener implements DialogInterface.OnDismissListener {
	final SplashActivity activity;

	VersionDismissListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (activity.currentVersion < activity.minVersion) {
			activity.finish();
		} else {
			activity.updateDialogShown = false;
			activity.handler.sendEmptyMessage(10);
		}
	}
}
