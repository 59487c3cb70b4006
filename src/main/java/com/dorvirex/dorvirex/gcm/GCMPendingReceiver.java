/*
 * Handles the app's own pending-intent broadcast. When the action matches the package-specific
 * name and no app activity is on top, it relaunches the app's launcher activity; in every other
 * case nothing happens.
 */
package com.dorvirex.dorvirex.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvirex.dorvirex.common.AppLog;
import com.dorvirex.dorvirex.util.AppUtils;

public class GCMPendingReceiver extends BroadcastReceiver {
	private static final String TAG = GCMPendingReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action name is built from the package name, so only this app's PENDING_INTENT action
		// is acted on; other actions are only logged.
		String pendingintentAction = context.getPackageName() + ".PENDING_INTENT";
		AppLog.logInfo(TAG, "onReceive() action:" + intent.getAction());
		if(pendingintentAction.equals(intent.getAction())) {
			
			String target = intent.getStringExtra("target");
			String param = intent.getStringExtra("param");

			boolean running = AppUtils.isProcessRunning(context, context.getPackageName());
			boolean onTop = AppUtils.isTopActivity(context, context.getPackageName());
			
			if (!onTop)
			{
				Intent launchIntent = new Intent();
				launchIntent.setAction(Intent.ACTION_MAIN);
				launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

				// NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP with
				// SINGLE_TOP reuses an existing launcher instance instead of stacking a new one.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				launchIntent.setComponent(AppUtils.getLauncherComponent(context, context.getPackageName()));
				context.startActivity(launchIntent);
			} 
		} 
	}
}
