// Stands in for Facebook SDK GraphRequest (a = newMeRequest, h = executeAsync): answers from the token, no network.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
	private final AccessToken token;
	private final am callback;

	private GraphRequest(AccessToken token, am callback) {
		this.token = token;
		this.callback = callback;
	}

	public static GraphRequest a(AccessToken token, am callback) {
		return new GraphRequest(token, callback);
	}

	public void h() {
		JSONObject json = null;
		try {
			if (token != null) json = new JSONObject().put("id", token.userId).putOpt("email", token.email);
		} catch (JSONException e) {
		}
		final JSONObject me = json;
		new Handler(Looper.getMainLooper()).post(() -> callback.a(me, new av(me)));
	}
}
