/*
 * Turns an adapter subscribe toggle into a server request. When the user is logged in, it stores
 * the group id in selectedId, then requests 57 to subscribe or 58 to unsubscribe. Otherwise it
 * shows the logout-state dialog and sends nothing. selectedId must be set before requestData,
 * because LnbDataThread copies it when created.
 */
package com.dorvirex.dorvirex.fragment;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.adapter.ToggleListener;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.common.view.UpdateDialog;

class SubscribeChangeListener implements ToggleListener {
	final LnbFragment fragment;

	SubscribeChangeListener(LnbFragment lnbFragment) {
		this.fragment = lnbFragment;
	}

	@Override
	public void onToggle(String groupId, boolean subscribe) {
		if (AppSettings.isLoggedIn()) {
			if (subscribe) {
				this.fragment.selectedId = groupId;
				this.fragment.requestData(57);
			} else {
				this.fragment.selectedId = groupId;
				this.fragment.requestData(58);
			}
		} else {
			UpdateDialog dialog = new UpdateDialog(this.fragment.getActivity());
			dialog.setMessage(R.string.state_logout);
			dialog.show();
		}
	}
}
