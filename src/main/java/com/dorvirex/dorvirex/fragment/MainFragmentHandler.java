/*
 * Runs MainFragment steps on the handler's thread, chosen by message code. Code 1 starts GcmHelper
 * registration with the fragment, and code 2 sends request 53 through startWorker. Unknown codes
 * are ignored.
 */
package com.dorvirex.dorvirex.fragment;

import android.os.Handler;
import android.os.Message;

import com.dorvirex.dorvirex.gcm.GcmHelper;
import com.dorvirex.dorvirex.util.PrefManager;

class MainFragmentHandler extends Handler {
	final MainFragment fragment;

	MainFragmentHandler(MainFragment mainFragment) {
		this.fragment = mainFragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			GcmHelper.register(this.fragment);
			break;
		case 2:
			this.fragment.startWorker(53);
			break;
		case 3:
			PrefManager.getString("pref_gcm_registration_id", "");
			break;
		default:
			break;
		}
	}
}
