/*
 * Forwards LnbFragment's flag to the host activity, which must implement FlagCallback. While the
 * fragment is detached, getActivity returns null and the flag is dropped.
 */
package com.dorvirex.dorvirex.fragment;

class ParentCallbackProxy implements FlagCallback {
	final LnbFragment fragment;

	ParentCallbackProxy(LnbFragment lnbFragment) {
		this.fragment = lnbFragment;
	}

	@Override
	public void acceptFlag(boolean flag) {
		FlagCallback activityCallback = (FlagCallback) this.fragment.getActivity();
		if (activityCallback != null)
			activityCallback.acceptFlag(flag);
	}
}
