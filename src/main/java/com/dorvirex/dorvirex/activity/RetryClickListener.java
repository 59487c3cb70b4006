/*
 * Retry button handler that shows the progress view, hides the error view and sends page request
 * 60 again, undoing the error state that message 2 sets.
 */
package com.dorvirex.dorvirex.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final MyexpActivity activity;

    RetryClickListener(MyexpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.progressView.setVisibility(View.VISIBLE);
        activity.errorView.setVisibility(View.GONE);
        activity.startExpRequest(60);
    }
}
