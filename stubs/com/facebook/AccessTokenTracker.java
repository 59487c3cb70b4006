// Stands in for the Facebook SDK's AccessTokenTracker.
package com.facebook;

public abstract class AccessTokenTracker {
	private boolean tracking = true;

	/**
	 * Never called here, unlike the SDK.
	 */
	protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken);

	public void startTracking() {
		tracking = true;
	}

	public void stopTracking() {
		tracking = false;
	}

	public boolean isTracking() {
		return tracking;
	}
}
