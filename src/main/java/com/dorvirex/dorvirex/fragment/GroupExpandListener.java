/*
 * Saves true in preferences under the expanded group's title. GroupCollapseListener writes false
 * under the same key, so the latest expand or collapse wins, and equal titles share a state.
 */
package com.dorvirex.dorvirex.fragment;

import android.widget.ExpandableListView;

import com.dorvirex.dorvirex.model.LnbItem;
import com.dorvirex.dorvirex.util.PrefManager;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final LnbFragment fragment;

	GroupExpandListener(LnbFragment lnbFragment) {
		this.fragment = lnbFragment;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		PrefManager.putBoolean(((LnbItem) this.fragment.groups.get(groupPosition))
				.getTitle(), true);
	}
}
