/*
 * Main-thread handler that turns FriendsActivity message codes into UI work. Code 1 starts request
 * type 36, code 2 refreshes both adapters, code 3 shows a toast, and code 4 forwards arg1, arg2
 * and obj to the activity's onResult. Any other code is ignored.
 */
package com.dorvirex.dorvirex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FriendsHandler extends Handler {
    final FriendsActivity activity;

    FriendsHandler(FriendsActivity context) {
        super();
        activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.startRequest(36);
                break;

            case 2:
                // This one null check on friendsAdapter guards both calls, so requestsAdapter must
                // be set whenever friendsAdapter is.
                if (activity.friendsAdapter != null) {
                    activity.friendsAdapter.notifyDataSetChanged();
                    activity.requestsAdapter.notifyDataSetChanged();
                }
                break;

            case 3:
                // arg1 is the toast text of the accept, deny or delete that succeeded.
                Toast.makeText(activity, msg.arg1, Toast.LENGTH_SHORT).show();
                break;

            case 4:
                activity.onResult(msg.arg1, msg.arg2, msg.obj);
                break;
        }
    }
}
