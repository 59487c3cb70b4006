package com.dorvirex.dorvirex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dorvirex.dorvirex.common.view.UpdateDialog;
import com.dorvirex.dorvirex.fragment.MainFragment;

/**
 * Bound to the main thread's queue; codes are 14 timer, 10 move on, 12 version check, 13 login
 * retry, 15 offline, 16 logged in.
 */
class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		UpdateDialog dlg = null;
		switch (msg.what) {
			// splash timer elapsed
			case 14:
				activity.splashDone = true;
				sendEmptyMessage(10);
				break;
			// move on to the main screen unless an update dialog is showing
			case 10:
				// Message 10 comes from the timer, the version check and the dialog's dismissal, so
				// whichever finishes last leaves the splash.
				if (activity.splashDone && activity.versionChecked && !activity.updateDialogShown) {
					final Intent intent = new Intent(activity.context, MainFragment.class);
					activity.startActivity(intent);
					activity.finish();
					activity.overridePendingTransition(0, 0);
				}
				break;
			// compare the installed version with the server's limits
			case 12:
				System.out.println("mNowVersion=>" + activity.currentVersion);
				System.out.println("mMinVersion=>" + activity.minVersion);
				System.out.println("mMaxVersion=>" + activity.maxVersion);
				// With min 120 and max 130, 119 forces an update and 120 to 129 offer one, while
				// 130 and above show nothing.
				if (activity.isFinishing())
					break;
				activity.versionChecked = true;
				if (activity.currentVersion < activity.minVersion) {
					dlg = new UpdateDialog(activity.context);
					dlg.setCloseButtonVisible(false);
					dlg.setTitle(R.string.version_update_title);
					dlg.setMessage(R.string.version_update_message_coercion);
					dlg.setOkButton(android.R.string.ok, activity.forcedUpdateListener);
					dlg.setOnDismissListener(activity.dismissListener);
					dlg.setCancelable(false);
				} else if (activity.currentVersion >= activity.minVersion &&
						   activity.currentVersion < activity.maxVersion) {
					dlg = new UpdateDialog(activity.context);
					dlg.setCloseButtonVisible(false);
					dlg.setTitle(R.string.version_update_title);
					dlg.setMessage(R.string.version_update_message_normal);
					dlg.setOkButton(android.R.string.ok, activity.marketListener);
					dlg.setCancelButton(android.R.string.cancel, activity.continueListener);
					dlg.setOnDismissListener(activity.dismissListener);
				}
				if (dlg != null) {
					// Set before show so a pending message 10 cannot leave under the dialog.
					activity.updateDialogShown = true;
					dlg.show();
				} else {
					sendEmptyMessage(10);
				}
				break;
			case 13:
				activity.startRequest(52);
				break;
			// network unavailable
			case 15:
				dlg = new UpdateDialog(activity.context);
				dlg.setCloseButtonVisible(false);
				dlg.setMessage(R.string.network_message_not_available);
				dlg.setOkButton(android.R.string.ok, null);
				dlg.setOnDismissListener(new ExitOnDismissListener(this));
				dlg.show();
				break;
			// login succeeded
			case 16:
				activity.startRequest(36);
				break;
			default:
				break;
		}
	}
}
