/*
 * Background thread that builds request parameters on LoginActivity and passes them, with the
 * request code, to the activity's API client.
 */
package com.dorvirex.dorvirex.activity;

import java.util.ArrayList;

class LoginDataLoader extends Thread {

    final LoginActivity activity;
    final int requestCode;

    LoginDataLoader(LoginActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        ArrayList params = null;
        // Code 52 uses the email params and code 553 the credential params; any other code reaches
        // requestServer with null params.
        switch (requestCode) {
            case 52:
                params = activity.buildEmailParams();
                break;

            case 553:
                params = activity.buildCredentialParams();
                break;
        }
        // requestServer runs on this worker thread, not on the UI thread.
        activity.apiClient.requestServer(requestCode, params);
    }

}
