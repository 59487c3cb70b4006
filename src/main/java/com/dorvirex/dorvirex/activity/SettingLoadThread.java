/*
 * Runs one SettingActivity request on a worker thread. Type 19 builds logout params, any other
 * type sends null, and the type and params go to the activity's requester.requestServer.
 */
package com.dorvirex.dorvirex.activity;

import java.util.ArrayList;

class SettingLoadThread extends Thread {
    private final SettingActivity activity;
    private final int type;

    SettingLoadThread(SettingActivity settingActivity, int type) {
        activity = settingActivity;
        this.type = type;
    }

    @Override
    public void run() {
        ArrayList params = null;
        switch (type) {
            case 19:
                params = activity.buildLogoutParams();
                break;
        }
        activity.requester.requestServer(type, params);
    }
}
