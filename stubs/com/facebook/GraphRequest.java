// Stands in for the Facebook SDK's GraphRequest: the me-request answers from the token, no network.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
	private final AccessToken token;
	private final GraphJSONObjectCallback callback;

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
		this.token = token;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
		return new GraphRequest(token, callback);
	}

	public void executeAsync() {
		JSONObject json = null;
		try {
			if (token != null) json = new JSONObject().put("id", token.userId).putOpt("email", token.email);
		} catch (JSONException e) {
		}
		final JSONObject me = json;
		// Never fails here, unlike a Graph API call that can return an error.
		new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse(me)));
	}
}
