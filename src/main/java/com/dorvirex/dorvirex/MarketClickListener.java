/*
 * Opens the store details page for the context's package through AppUtils.openUri and leaves the
 * app running, backing the optional-update dialog's OK button.
 */
package com.dorvirex.dorvirex;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.dorvirex.dorvirex.util.AppUtils;

public class MarketClickListener implements View.OnClickListener {
	final Context context;

	public MarketClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		AppUtils.openUri(context, uri);
	}
}
