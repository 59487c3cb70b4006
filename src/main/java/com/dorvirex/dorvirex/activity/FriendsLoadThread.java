/*
 * Background thread that builds the parameter list for one request type from FriendsActivity and
 * passes the type and params to the activity's friendsRequester. Types 36, 343, 344 and 345 each
 * use their own builder, and any other type sends null params.
 */
package com.dorvirex.dorvirex.activity;

import java.util.ArrayList;

class FriendsLoadThread extends Thread {
    private final FriendsActivity activity;
    private final int type;

    FriendsLoadThread(FriendsActivity friendsActivity, int type) {
        activity = friendsActivity;
        this.type = type;
    }

    @Override
    public void run() {
        ArrayList params = null;
        switch (type) {
            case 36:
                params = activity.buildFriendsParams();
                break;
            case 343:
                params = activity.buildAcceptParams();
                break;
            case 344:
                params = activity.buildDenyParams();
                break;
            case 345:
                params = activity.buildDeleteParams();
                break;
        }
        // requestServer runs on this worker thread, not on the main thread.
        activity.friendsRequester.requestServer(type, params);
    }
}
