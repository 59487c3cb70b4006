/*
 * Applies LnbFragment's server results on the handler's thread. Message 1 swaps a parsed menu into
 * the fragment's shared lists, message 2 refreshes after a subscription reply and asks for the
 * menu again, and message 10 shows the error view. Replies can come before onCreateView, so each
 * case checks fields for null before touching views.
 */
package com.dorvirex.dorvirex.fragment;

import android.os.Handler;
import android.os.Message;

class LnbHandler extends Handler {
	final LnbFragment fragment;

	LnbHandler(LnbFragment lnbFragment) {
		this.fragment = lnbFragment;
	}

	// 1: menu list loaded, 2: subscriptions changed, 10: request failed
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			Object[] menu = (Object[]) message.obj;
			// Refilled in place so the adapter built in onCreateView keeps seeing the same
			// instances. The data is stored even when the view checks below end the case early.
			this.fragment.groups.clear();
			this.fragment.groups.addAll((java.util.ArrayList) menu[0]);
			this.fragment.childMap.clear();
			this.fragment.childMap.putAll((java.util.HashMap) menu[1]);
			if ((this.fragment.lnbAdapter == null) || (this.fragment.progressView == null)
					|| (this.fragment.parentCallback == null))
				break;
			this.fragment.lnbListView.setAdapter(this.fragment.lnbAdapter);
			this.fragment.lnbAdapter.notifyDataSetChanged();
			this.fragment.progressView.setVisibility(8);
			this.fragment.errorView.setVisibility(8);
			this.fragment.parentCallback.acceptFlag(true);
			break;
		case 2:
			if ((this.fragment.lnbAdapter != null) && (this.fragment.progressView != null)
					&& (this.fragment.parentCallback != null)) {
				this.fragment.lnbAdapter.notifyDataSetChanged();
				this.fragment.progressView.setVisibility(8);
				this.fragment.parentCallback.acceptFlag(true);
			}

			// Sent after 56: reloads the menu even without views, so the subscribed marks are
			// rebuilt from the refreshed ids.
			this.fragment.requestData(55);
			break;
		case 10:
			// Shows the error view only when the views and callback exist; the progress view is
			// left as it is.
			if ((this.fragment.progressView == null) || (this.fragment.errorView == null)
					|| (this.fragment.parentCallback == null))
				break;
			this.fragment.errorView.setVisibility(0);
			break;
		default:
			break;
		}
	}
}
