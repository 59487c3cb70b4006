/*
 * Clears MainFragment's exitPending flag when run, and touches no other state.
 */
package com.dorvirex.dorvirex.fragment;

class ExitResetRunnable implements Runnable {
	final MainFragment fragment;

	ExitResetRunnable(MainFragment mainFragment) {
		this.fragment = mainFragment;
	}

	@Override
	public void run() {
		// Resets exitPending; whoever posts this runnable decides when that happens.
		this.fragment.exitPending = false;
	}
}
