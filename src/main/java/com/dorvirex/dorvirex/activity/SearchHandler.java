/*
 * Main-thread handler for SearchActivity. Code 1 starts search request 61. Code 2 replaces the
 * results with the list in msg.obj and updates the banner, the list and the empty message. Code 10
 * shows the network error.
 */
package com.dorvirex.dorvirex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvirex.dorvirex.R;
import com.squareup.picasso.Picasso;

class SearchHandler extends Handler {
	final SearchActivity activity;

	SearchHandler(SearchActivity context) {
		super();
		activity = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Once results is null, every message is dropped, including late replies from the worker.
		if (activity.results == null) {
			return;
		}
		switch (msg.what) {
		case 1:
			activity.loadSearchResults(61);
			break;

		case 2:
			activity.results.clear();
			// msg.obj must be an ArrayList, because a null obj throws in addAll.
			activity.results.addAll((java.util.ArrayList) msg.obj);
			activity.progressLayout.setVisibility(View.INVISIBLE);
			// bannerUrl must not be null; a URL of length 0 hides the banner instead of loading
			// it.
			if (activity.bannerUrl.length() > 0) {
				Picasso.with(activity.context).load(activity.bannerUrl).into(activity.bannerImage);
				activity.bannerImage.setVisibility(View.VISIBLE);
			} else {
				activity.bannerImage.setVisibility(View.GONE);
			}
			activity.resultAdapter.notifyDataSetChanged();
			activity.resultList.setVisibility(View.VISIBLE);
			if (activity.results.isEmpty()) {
				activity.emptyMessage.setText(R.string.no_result);
				activity.emptyMessage.setVisibility(View.VISIBLE);
			}
			break;

		case 10:
			activity.progressLayout.setVisibility(View.INVISIBLE);
			activity.emptyMessage.setText(R.string.network_error);
			activity.emptyMessage.setVisibility(View.VISIBLE);
			break;
		}
	}
}
