package com.dorvirex.dorvirex;

import android.net.Uri;
import android.view.View;

import com.dorvirex.dorvirex.util.AppUtils;

/**
 * Opens the store page but leaves updateDialogShown set, so this click alone does not move on.
 */
class MarketClickListener implements View.OnClickListener {
	final SplashActivity activity;

	MarketClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=" + activity.context.getPackageName());
		AppUtils.openUri(activity.context, uri);
	}
}
