/*
 * Runs one server request off the UI thread, building registration parameters first when the
 * request type calls for them.
 */
package com.dorvirex.dorvirex.activity;

import java.util.ArrayList;

class RegistLoadThread extends Thread {
    private final RegistActivity activity;
    private final int type;

    RegistLoadThread(RegistActivity registActivity, int type) {
        activity = registActivity;
        this.type = type;
    }

    @Override
    public void run() {
        // Only type 20 builds parameters; every other type passes null to requestServer.
        ArrayList params = null;
        switch (type) {
            case 20:
                params = activity.buildRegistParams();
                break;
        }
        activity.apiClient.requestServer(type, params);
    }
}
