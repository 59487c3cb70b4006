/*
 * Receives one outcome per request: the command number, a result code, and the body or null.
 */
package com.dorvirex.dorvirex.network;

public interface ResultCallback {
	void onResult(int action, int resultCode, Object obj);
}
