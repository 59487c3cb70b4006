/*
 * Saves false in preferences under the collapsed group's title. GroupExpandListener saves true
 * under the same key, so groups with equal titles share one stored state.
 */
package com.dorvirex.dorvirex.fragment;

import android.widget.ExpandableListView;

import com.dorvirex.dorvirex.model.LnbItem;
import com.dorvirex.dorvirex.util.PrefManager;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final LnbFragment fragment;

	GroupCollapseListener(LnbFragment lnbFragment) {
		this.fragment = lnbFragment;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		PrefManager.putBoolean(((LnbItem) this.fragment.groups.get(groupPosition))
				.getTitle(), false);
	}
}
