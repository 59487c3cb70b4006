// Stands in for Google Analytics v4's GoogleAnalytics; no network.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	/**
	 * New per call, unlike the singleton.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}

	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
