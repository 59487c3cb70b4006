// Stands in for Google Analytics v4's Tracker; sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {
	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> hit) {
	}
}
