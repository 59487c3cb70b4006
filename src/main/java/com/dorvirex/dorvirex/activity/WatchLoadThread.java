/*
 * Runs one WatchActivity server request off the calling thread. The type picks which activity
 * method builds the parameter list, then the type and that list go to the activity's apiClient.
 */
package com.dorvirex.dorvirex.activity;

import java.util.ArrayList;

class WatchLoadThread extends Thread {
    private final WatchActivity activity;
    private final int type;

    WatchLoadThread(WatchActivity watchActivity, int type) {
        activity = watchActivity;
        this.type = type;
    }

    @Override
    public void run() {
        // Stays null for a type outside the four cases, and is then sent as null.
        ArrayList params = null;
        switch (type) {
            case 222:
                // talkCursor is read on this worker thread, at the moment run reaches this call.
                params = activity.buildTalkParams(activity.talkCursor);
                break;
            case 2212:
                params = activity.buildDetailParams();
                break;
            case 223:
                params = activity.buildPostCommentParams();
                break;
            case 3699:
                params = activity.buildVideoParams();
                break;
        }
        activity.apiClient.requestServer(type, params);
    }
}
