// Stands in for Facebook SDK LoginManager (a() = getInstance, a(n, s) = registerCallback, b = logOut).
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.b.p;
import com.facebook.n;
import com.facebook.s;

public final class r {
	private static final r instance = new r();

	public static r a() {
		return instance;
	}

	public void a(n callbackManager, s<x> callback) {
		((p) callbackManager).a(callback);
	}

	public void b() {
		AccessToken.setCurrentAccessToken(null);
	}
}
