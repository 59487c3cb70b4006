/*
 * Fetches video-list data for the request type through the fragment's requester on its own thread.
 * Only type 59 gets parameters, built from the static VideoListFragment.groupId when run starts;
 * other types send null.
 */
package com.dorvirex.dorvirex.fragment;

import java.util.ArrayList;

class DataLoadThread extends Thread {
	final VideoListFragment fragment;
	final int type;

	DataLoadThread(VideoListFragment videoListFragment, int requestType) {
		this.fragment = videoListFragment;
		this.type = requestType;
	}

	@Override
	public void run() {
		ArrayList params = null;
		switch (this.type) {
		case 59:
			params = this.fragment
					.buildVideoListParams(VideoListFragment.groupId);
			break;
		default:
			break;
		}
		this.fragment.requester.requestServer(this.type, params);
	}
}
