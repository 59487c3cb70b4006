/*
 * Callback that AppBroadcastReceiver calls with a registration id taken from an intent.
 */
package com.dorvirex.dorvirex.util;

public interface RegistIdListener {
	public void onRegistIdReceived(String registId);
}
