/*
 * Click listener that exits the app through AppUtils.exitApp, using the context of the
 * SplashActivity it was built with.
 */
package com.dorvirex.dorvirex;

import android.view.View;

import com.dorvirex.dorvirex.util.AppUtils;

/**
 * The offline dialog's only action: it exits the app.
 */
class ExitClickListener implements View.OnClickListener {
	final SplashActivity activity;

	ExitClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.exitApp(activity.context);
	}
}
