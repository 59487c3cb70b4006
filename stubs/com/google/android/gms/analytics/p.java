// Stands in for Google Analytics v4 HitBuilders.ScreenViewBuilder (a = build).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class p {
	public Map<String, String> a() {
		return new HashMap<>();
	}
}
