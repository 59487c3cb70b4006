/*
 * Forwards menu text actions from RightMenuFragment to its host activity, which must implement
 * StringCallback; nothing happens while the fragment is detached.
 */
package com.dorvirex.dorvirex.fragment;

class MenuActionRelay implements StringCallback {
	final RightMenuFragment owner;

	MenuActionRelay(RightMenuFragment f) {
		owner = f;
	}

	@Override
	public void acceptText(String resource) {
		StringCallback activityCallback = (StringCallback) owner.getActivity();
		if(activityCallback != null)
			activityCallback.acceptText(resource);
	}
}
