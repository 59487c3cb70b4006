/*
 * Broadcast receiver that hands a registration id from an intent to a RegistIdListener. The owner
 * constructs it with a Context, calls register with the receiver itself and an action, then
 * setListener, and calls unregister when done; onReceive logs every action.
 */
package com.dorvirex.dorvirex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dorvirex.dorvirex.common.AppLog;

public class AppBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Used only to get the LocalBroadcastManager; onReceive uses its own context argument.
	 */
	private Context context;
	
	private static final String TAG = AppBroadcastReceiver.class.getSimpleName();
	
	/**
	 * These action strings serve both in the IntentFilter passed to register and in the equals
	 * checks of onReceive.
	 */
	public static String ACTION_HTTP_DOWNLOAD_COMPLETE = "com.dorvirex.dorvirex.HTTP_DOWNLOAD_COMPLETE";
	public static String ACTION_GCM_REGIST_ID = "com.dorvirex.dorvirex.GCM_REGIST_ID";
	
	private RegistIdListener listener;
	
	public AppBroadcastReceiver(Context context) {
		this.context = context;
	}
	
	/**
	 * Receivers are registered with the app's LocalBroadcastManager, so only this app's broadcasts
	 * reach them.
	 */
	public void unregister(BroadcastReceiver receiver) {
		if (receiver != null)
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	public void register(BroadcastReceiver receiver, String action) {
		// A null receiver or a null or empty action returns at once, and nothing is registered.
		if (receiver == null || TextUtils.isEmpty(action)) {
			return;
		}
		IntentFilter filter = new IntentFilter(action);
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
	}
	
	public void setListener(RegistIdListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.logInfo(TAG, "onReceive() action:" + intent.getAction());
		
		// equals is called on the constant, so a null action matches neither branch.
		if (ACTION_HTTP_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			String name = intent.getStringExtra("http_download_name");
			boolean result = intent.getBooleanExtra("http_download_complete", false);
		} else if (ACTION_GCM_REGIST_ID.equals(intent.getAction())) {
			// Without a listener the id is dropped; a missing extra is passed on as null.
			if (listener != null) {
				String registId = intent.getStringExtra("gcm_regist_id");
				listener.onRegistIdReceived(registId);
			}
		}
	}
}
