// Stands in for Google Analytics v4 Tracker (a(String) = setScreenName, a(Map) = send); sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public final class u {
	public void a(String screenName) {
	}

	public void a(Map<String, String> hit) {
	}
}
