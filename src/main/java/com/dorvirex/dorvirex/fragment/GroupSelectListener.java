/*
 * Handles a group picked in the menu adapter: closes the static sliding layer, refreshes the list,
 * and passes the id to the host activity. The activity must implement LinkCallback, or the cast
 * throws.
 */
package com.dorvirex.dorvirex.fragment;

import com.dorvirex.dorvirex.common.AppLog;

class GroupSelectListener implements com.dorvirex.dorvirex.adapter.GroupSelectListener {
	final LnbFragment fragment;

	GroupSelectListener(LnbFragment lnbFragment) {
		this.fragment = lnbFragment;
	}

	@Override
	public void onGroupSelected(String groupId) {
		LnbFragment.slidingLayer.closeLayer(true);
		this.fragment.lnbAdapter.notifyDataSetChanged();
		((LinkCallback) this.fragment.getActivity()).acceptLink(groupId);
		AppLog.logWarn(LnbFragment.TAG, "groupId===>" + groupId);
	}
}
