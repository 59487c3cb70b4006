package com.dorvirex.dorvirex.fragment;

import java.util.ArrayList;

class LnbDataThread extends Thread {
	final LnbFragment fragment;
	final int type;
	final String groupId;

	LnbDataThread(LnbFragment lnbFragment, int requestType) {
		this.fragment = lnbFragment;
		this.type = requestType;
		this.groupId = lnbFragment.selectedId;
	}

	@Override
	public void run() {
		ArrayList params = null;
		// Runs off the UI thread; unknown types send null params. selectedId is read when the
		// thread is created, so a later toggle does not change this request.
		switch (this.type) {
		case 55:
			params = this.fragment.buildLnbRequest();
			break;
		case 56:
			params = this.fragment.buildBookmarkRequest();
			break;
		case 57:
			params = this.fragment.buildAddRequest(this.groupId);
			break;
		case 58:
			params = this.fragment.buildDeleteRequest(this.groupId);
			break;
		default:
			break;
		}
		this.fragment.dataRequester.requestServer(this.type, params);
	}
}
