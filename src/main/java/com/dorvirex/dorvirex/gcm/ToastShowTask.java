/*
 * Shows the toast view prepared in displayMessage near the top of the screen for the long
 * duration, using the application context.
 */
package com.dorvirex.dorvirex.gcm;

import android.view.Gravity;
import android.widget.Toast;

class ToastShowTask implements Runnable {
	final GCMReceiver owner;

	ToastShowTask(GCMReceiver r) {
		owner = r;
	}

	@Override
	public void run() {
		Toast toast = new Toast(owner.context.getApplicationContext());
		toast.setGravity(Gravity.TOP, 30, 60);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(owner.toastView);
		toast.show();
	}
}
