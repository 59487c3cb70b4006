/*
 * Once posted, this closes the dialog. It uses cancel(), which also reports a cancel, when
 * cancelOnFinish is set, and a plain dismiss() otherwise.
 */
package com.dorvirex.dorvirex.custom.dialog;

class DismissRunnable implements Runnable {
	final DismissAnimationListener listener;
	
	DismissRunnable(DismissAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.dialog.cancelOnFinish) {
            listener.dialog.cancel();
        } else {
        	listener.dialog.dismiss();
        }
	}
}
