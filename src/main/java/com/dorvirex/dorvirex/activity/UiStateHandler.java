/*
 * Handler that switches MyexpActivity's views by message code. Code 1 shows the list and adds a
 * page of items, then refreshes the UI. Code 2 shows only the error view. Codes 3 and 4 show and
 * hide progress, and other codes are ignored.
 */
package com.dorvirex.dorvirex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UiStateHandler extends Handler {

    final MyexpActivity activity;

    UiStateHandler(MyexpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // Case 1 does not touch progressView; hiding it is left to message 4.
            case 1:
                activity.listView.setVisibility(View.VISIBLE);
                activity.errorView.setVisibility(View.GONE);
                // first page: drop the previously loaded items
                if (MyexpActivity.itemOffset == 0) {
                    activity.items.clear();
                }
                // msg.obj must be an ArrayList: any other type throws ClassCastException, and null
                // makes addAll throw NullPointerException.
                activity.items.addAll((java.util.ArrayList) msg.obj);
                activity.updateUI();
                break;

            case 2:
                activity.errorView.setVisibility(View.VISIBLE);
                activity.progressView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.GONE);
                break;

            case 3:
                activity.progressView.setVisibility(View.VISIBLE);
                break;

            case 4:
                activity.progressView.setVisibility(View.GONE);
                break;
        }
    }

}
