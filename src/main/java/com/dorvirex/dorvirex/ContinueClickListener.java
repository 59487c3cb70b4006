package com.dorvirex.dorvirex;

import android.view.View;

/**
 * Skips the optional update; the dialog's dismissal (VersionDismissListener) sends message 10.
 */
class ContinueClickListener implements View.OnClickListener {
	final SplashActivity activity;

	ContinueClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateDialogShown = false;
	}
}
