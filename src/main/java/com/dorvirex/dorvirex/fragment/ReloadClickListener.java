/*
 * Reloads the video list with type 59 directly. Unlike ErrorRetryClickListener, it leaves the
 * progress and error views untouched.
 */
package com.dorvirex.dorvirex.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final VideoListFragment fragment;

	ReloadClickListener(VideoListFragment videoListFragment) {
		this.fragment = videoListFragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.loadData(59);
	}
}
