/*
 * Graph API callback that takes a login credential from the response JSON and then starts
 * LoginActivity's login request with code 553.
 */
package com.dorvirex.dorvirex.activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class EmailFetchCallback implements GraphRequest.GraphJSONObjectCallback {

    final LoginActivity activity;

    EmailFetchCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // The object parameter is not used and the JSON is read from the response. When that JSON
        // is null, no credential is set and no request starts.
        if (response.getJSONObject() != null) {

            JSONObject json = response.getJSONObject();
            if (json != null) {
                // optString returns an empty string, not null, for a missing key, so the emptiness
                // check below is what catches a missing email.
                activity.credential = json.optString("email");

                // Without an e-mail address the account id is used instead
                if (activity.credential == null || activity.credential.isEmpty()) {
                    activity.credential = json.optString("id");
                }

                activity.startLoginRequest(553);
            }
        }
    }

}
