/*
 * Worker thread that sends one SearchActivity request through the activity's requester. Type 61
 * carries buildSearchParams, and any other type goes with null params.
 */
package com.dorvirex.dorvirex.activity;

import java.util.ArrayList;

class SearchLoadThread extends Thread {
	private final SearchActivity activity;
	private final int type;

	SearchLoadThread(SearchActivity searchActivity, int type) {
		activity = searchActivity;
		this.type = type;
	}

	@Override
	public void run() {
		ArrayList params = null;
		switch (type) {
		case 61:
			params = activity.buildSearchParams();
			break;
		}
		activity.requester.requestServer(type, params);
	}
}
