// Stands in for Facebook SDK GraphResponse (b = getJSONObject).
package com.facebook;

import org.json.JSONObject;

public final class av {
	private final JSONObject json;

	av(JSONObject json) {
		this.json = json;
	}

	public JSONObject b() {
		return json;
	}
}
