/*
 * Each instance performs one ProfileEditActivity request off the main thread. run() picks a
 * parameter builder by type and hands the type and params to the activity's apiRequester.
 */
package com.dorvirex.dorvirex.activity;

import java.util.ArrayList;

/**
 * The API request runs on this background thread. Type 33 sends nickname params, type 34 sends
 * password params, and any other type sends null params.
 */
class ProfileEditLoadThread extends Thread {
    private final ProfileEditActivity activity;
    private final int type;

    ProfileEditLoadThread(ProfileEditActivity profileEditActivity, int requestType) {
        activity = profileEditActivity;
        type = requestType;
    }

    @Override
    public void run() {
        ArrayList params = null;
        switch (type) {
            case 33:
                params = activity.buildNicknameParams();
                break;

            case 34:
                params = activity.buildPasswordParams();
                break;
        }
        // requestServer is called on this worker thread, so any view update it makes has to be
        // posted to the main thread.
        activity.apiRequester.requestServer(type, params);
    }
}
