package com.dorvirex.dorvirex.activity;

import android.widget.Toast;

import com.dorvirex.dorvirex.custom.pulltorefresh.PullToRefreshListener;

class PullRefreshListener implements PullToRefreshListener {

    final MyexpActivity activity;

    PullRefreshListener(MyexpActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadMore() {
        // Load the next page until the list is complete or holds more than 70 items
        if (!activity.isUpToDate && activity.items.size() <= 70) {
            activity.startExpRequest(60);
        }else {
            // Only this branch stops the refresh indicator here.
            activity.listView.onRefreshComplete();
            Toast.makeText(activity.context, "finish!", Toast.LENGTH_SHORT).show();
        }
    }
}
