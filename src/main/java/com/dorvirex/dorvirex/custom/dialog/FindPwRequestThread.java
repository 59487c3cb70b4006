/*
 * Runs one FindPwDialog request off the UI thread. It builds the email parameter for code 62,
 * passes null parameters for any other code, and then calls the dialog's ServerModule.
 */
package com.dorvirex.dorvirex.custom.dialog;

import java.util.ArrayList;

class FindPwRequestThread extends Thread {
	final FindPwDialog dialog;
	final int requestType;
	
	FindPwRequestThread(FindPwDialog dialog, int requestType) {
		this.dialog = dialog;
		this.requestType = requestType;
	}
	
	@Override
	public void run() {
		ArrayList parameters = null;
		
		switch(requestType) {
			case 62:
				parameters = dialog.buildParams();
				break;
				
			default:;
		}
		
		dialog.networkClient.requestServer(requestType, parameters);
	}
}
