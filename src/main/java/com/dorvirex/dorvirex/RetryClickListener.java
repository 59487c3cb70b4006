package com.dorvirex.dorvirex;

import android.view.View;

import com.dorvirex.dorvirex.util.AppUtils;

/**
 * The offline dialog's only action; it exits the app rather than retrying.
 */
class RetryClickListener implements View.OnClickListener {
	final SplashActivity activity;

	RetryClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.exitApp(activity.context);
	}
}
