// Stands in for Google Analytics v4 GoogleAnalytics (a(Context) = getInstance, a(id or xml) = newTracker); no network.
package com.google.android.gms.analytics;

import android.content.Context;

public final class l {
	public static l a(Context context) {
		return new l();
	}

	public u a(String trackingId) {
		return new u();
	}

	public u a(int configResId) {
		return new u();
	}
}
