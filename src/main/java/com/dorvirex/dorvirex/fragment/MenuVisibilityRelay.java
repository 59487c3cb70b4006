/*
 * Passes menu visibility changes from RightMenuFragment to the host activity's StatusCallback, and
 * drops them when the fragment has no activity.
 */
package com.dorvirex.dorvirex.fragment;

class MenuVisibilityRelay implements StatusCallback {
	final RightMenuFragment owner;

	MenuVisibilityRelay(RightMenuFragment f) {
		owner = f;
	}

	@Override
	public void acceptStatus(boolean status) {
		StatusCallback activityCallback = (StatusCallback) owner.getActivity();
		if(activityCallback != null)
			activityCallback.acceptStatus(status);
	}
}
