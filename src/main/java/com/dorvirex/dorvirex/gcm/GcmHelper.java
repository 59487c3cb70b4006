/*
 * Requests a push registration id by sending a REGISTER intent to the Google Play services
 * package.
 */
package com.dorvirex.dorvirex.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorvirex.dorvirex.R;

/**
 * Asks the push service for a registration id; its REGISTRATION reply comes to GCMReceiver.
 */
public final class GcmHelper {
	public static void register(Context context) {
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gms");
		// An empty broadcast PendingIntent, whose creator identifies this app to the service.
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		// The sender id comes from string resources, so it can change without touching code.
		intent.putExtra("sender", context.getString(R.string.gcm_sender_id));
		context.startService(intent);
	}
}
