/*
 * Worker thread that requests a MyexpActivity page: for code 60 it builds the request parameters,
 * then hands the code and parameters to the API client.
 */
package com.dorvirex.dorvirex.activity;

import java.util.ArrayList;

class PageLoaderThread extends Thread {

    final MyexpActivity activity;
    final int requestCode;

    PageLoaderThread(MyexpActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        ArrayList params = null;
        // Any other code reaches requestServer with null params.
        switch (requestCode) {
            case 60:
                params = activity.buildRequestParams();
                break;
        }
        activity.apiClient.requestServer(requestCode, params);
    }

}
