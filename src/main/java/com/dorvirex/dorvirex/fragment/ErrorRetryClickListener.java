/*
 * Retry action for the video list's error view: shows the progress layout (0 is VISIBLE), hides
 * the error view (8 is GONE), then reloads with request type 59.
 */
package com.dorvirex.dorvirex.fragment;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
	final VideoListFragment fragment;

	ErrorRetryClickListener(VideoListFragment videoListFragment) {
		this.fragment = videoListFragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.progressLayout.setVisibility(0);
		this.fragment.errorView.setVisibility(8);
		this.fragment.loadData(59);
	}
}
