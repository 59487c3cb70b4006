// Stands in for Facebook SDK AccessTokenTracker (a = startTracking, b = stopTracking, c = isTracking).
package com.facebook;

public abstract class k {
	private boolean tracking = true;

	protected abstract void a(AccessToken oldToken, AccessToken newToken);

	public void a() {
		tracking = true;
	}

	public void b() {
		tracking = false;
	}

	public boolean c() {
		return tracking;
	}
}
