package com.dorvirex.dorvirex.fragment;

class MainRefreshRunnable implements Runnable {
	final MainFragment fragment;

	MainRefreshRunnable(MainFragment mainFragment) {
		this.fragment = mainFragment;
	}

	@Override
	public void run() {
		// Resets exitPending; whoever posts this runnable decides when that happens.
		this.fragment.exitPending = false;
	}
}
