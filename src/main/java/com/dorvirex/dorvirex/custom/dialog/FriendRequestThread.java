/*
 * Runs one FriendInfoDialog request off the UI thread. Code 32 builds add parameters, 343 builds
 * accept parameters and any other code sends null, then the dialog's ServerModule is called.
 */
package com.dorvirex.dorvirex.custom.dialog;

import java.util.ArrayList;

class FriendRequestThread extends Thread {
	final FriendInfoDialog dialog;
	final int requestType;
	
	FriendRequestThread(FriendInfoDialog dialog, int requestType) {
		this.dialog = dialog;
		this.requestType = requestType;
	}
	
	@Override
	public void run() {
		ArrayList parameters = null;
		
		switch(requestType) {
			case 32:
				parameters = dialog.buildAddParams();
				break;
			case 343:
				parameters = dialog.buildAcceptParams();
				break;
		}
		
		dialog.networkClient.requestServer(requestType, parameters);
	}
}
