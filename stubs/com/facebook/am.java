// Stands in for Facebook SDK GraphRequest.GraphJSONObjectCallback (a = onCompleted).
package com.facebook;

import org.json.JSONObject;

public interface am {
	void a(JSONObject object, av response);
}
