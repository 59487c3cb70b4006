/*
 * Opens this app's store page through AppUtils.openUri and then calls AppUtils.exitApp, so the
 * forced-update dialog's OK button never leads back into the app.
 */
package com.dorvirex.dorvirex;

import android.net.Uri;
import android.view.View;

import com.dorvirex.dorvirex.util.AppUtils;

class ForcedUpdateClickListener implements View.OnClickListener {
	final SplashActivity activity;

	ForcedUpdateClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=" + activity.context.getPackageName());
		AppUtils.openUri(activity.context, uri);
		AppUtils.exitApp(activity.context);
	}
}
