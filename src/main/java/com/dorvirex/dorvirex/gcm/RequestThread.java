/*
 * Runs one server request off the calling thread: it picks the parameter builder on GCMReceiver
 * for the request code, then passes the code and parameters to the receiver's request sender,
 * whose result arrives through onResult.
 */
package com.dorvirex.dorvirex.gcm;

import java.util.ArrayList;

class RequestThread extends Thread {
	final GCMReceiver owner;
	final int requestCode;	
	RequestThread(GCMReceiver r, int code) {
		owner = r;
		requestCode = code;
	}
	@Override
	public void run() {
		// Unknown request codes are sent with no parameters
		ArrayList reqParams = null;
		switch (requestCode) {		
		case 553:
			reqParams = owner.buildReloginParams();
			break;
		case 52:
			reqParams = owner.buildLoginParams();
			break;
		case 32:
			reqParams = owner.buildFriendsParams();
			break;
		case 54:
			reqParams = owner.buildUnregisterParams();
			break;
		}
		owner.requestSender.requestServer(requestCode, reqParams);
	}
}
