/*
 * Runs on the receiver's handler looper. Message 16, posted after a successful login reply, sends
 * request 36, and other codes are ignored.
 */
package com.dorvirex.dorvirex.gcm;

import android.os.Handler;
import android.os.Message;

class ReceiverHandler extends Handler {
	final GCMReceiver owner;

	ReceiverHandler(GCMReceiver r) {
		owner = r;
	}

	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 16:
			owner.sendRequest(36);
			break;
		default:
			break;
		}
    }
}
