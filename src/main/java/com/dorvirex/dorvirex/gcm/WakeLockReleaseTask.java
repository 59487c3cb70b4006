/*
 * Releases the shared wake lock only when it is held, then clears the static field so the next
 * push creates a new lock.
 */
package com.dorvirex.dorvirex.gcm;

class WakeLockReleaseTask implements Runnable {
	final GCMReceiver owner;

	WakeLockReleaseTask(GCMReceiver r) {
		owner = r;
	}

	@Override
	public void run() {
		if (GCMReceiver.wakeLock != null) {
			if (GCMReceiver.wakeLock.isHeld()) {
				synchronized (GCMReceiver.wakeLockMonitor) {
					GCMReceiver.wakeLock.release();
					GCMReceiver.wakeLock = null;
				}
			}
		}
	}
}
