package com.dorvirex.dorvirex;

import android.view.View;

/**
 * Skips the optional update; message 10 moves on once the timer has elapsed.
 */
class ContinueClickListener implements View.OnClickListener {
	final SplashActivity activity;

	ContinueClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateDialogShown = false;
		activity.handler.sendEmptyMessage(10);
	}
}
