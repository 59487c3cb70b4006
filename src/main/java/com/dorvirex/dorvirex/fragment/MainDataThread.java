/*
 * Sends a server request for MainFragment on a separate thread. Only type 53 gets parameters, from
 * buildRegistrationParams; any other type passes null to the requester.
 */
package com.dorvirex.dorvirex.fragment;

import java.util.ArrayList;

class MainDataThread extends Thread {
	final MainFragment fragment;
	final int type;

	MainDataThread(MainFragment mainFragment, int requestType) {
		this.fragment = mainFragment;
		this.type = requestType;
	}

	@Override
	public void run() {
		ArrayList params = null;
		switch (this.type) {
		case 53:
			params = this.fragment.buildRegistrationParams();
			break;
		default:
			break;
		}
		this.fragment.requester.requestServer(this.type, params);
	}
}
