/*
 * Sends one server request off the UI thread. The request type picks the SplashActivity builder
 * for the POST parameters: 51 for auth, 553 and 52 for login and 32 for friends. Any other type
 * passes a null list to requestServer.
 */
package com.dorvirex.dorvirex;

import com.dorvirex.dorvirex.network.RequestParam;

import java.util.ArrayList;

class ServerRequestThread extends Thread {
	final SplashActivity activity;
	final int requestType;

	ServerRequestThread(SplashActivity activity, int requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void run() {
		ArrayList<RequestParam> postMove = null;
		switch (requestType) {
			case 51:
				postMove = activity.buildAuthParams();
				break;
            case 553:
				postMove = activity.buildReloginParams();
				break;
			case 52:
				postMove = activity.buildLoginParams();
				break;
			case 32:
				postMove = activity.buildFriendsParams();
				break;
			default:
				break;
		}
		activity.requester.requestServer(requestType, postMove);
	}
}
