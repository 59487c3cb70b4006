/*
 * Runs on the looper it was created on; message 1 tells the host activity the menu is visible, and
 * other codes are ignored.
 */
package com.dorvirex.dorvirex.fragment;

import android.os.Handler;
import android.os.Message;

class MenuMessageHandler extends Handler {
	final RightMenuFragment owner;

	MenuMessageHandler(RightMenuFragment f) {
		owner = f;
	}

	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.visibilityCallback.acceptStatus(true);
			break;
		default:
			break;					
		}
    }
}
