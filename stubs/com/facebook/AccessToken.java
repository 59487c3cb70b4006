// Stands in for the Facebook SDK's AccessToken; a test sets the current one.
package com.facebook;

public final class AccessToken {
	private static AccessToken current;
	final String userId;
	final String email;

	public AccessToken(String userId, String email) {
		this.userId = userId;
		this.email = email;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	/**
	 * Stores only; the SDK also notifies trackers.
	 */
	public static void setCurrentAccessToken(AccessToken token) {
		current = token;
	}
}
