package com.dorvirex.dorvirex.fragment;

import java.util.ArrayList;

class LnbDataThread extends Thread {
	final LnbFragment fragment;
	final int type;

	LnbDataThread(LnbFragment lnbFragment, int requestType) {
		this.fragment = lnbFragment;
		this.type = requestType;
	}

	@Override
	public void run() {
		ArrayList params = null;
		// Runs off the UI thread; unknown types send null params. selectedId is read when the
		// thread runs, not when it is created.
		switch (this.type) {
		case 55:
			params = this.fragment.buildLnbRequest();
			break;
		case 56:
			params = this.fragment.buildBookmarkRequest();
			break;
		case 57:
			params = this.fragment.buildAddRequest(this.fragment.selectedId);
			break;
		case 58:
			params = this.fragment.buildDeleteRequest(this.fragment.selectedId);
			break;
		default:
			break;
		}
		this.fragment.dataRequester.requestServer(this.type, params);
	}
}
