/*
 * Makes the keyboard's Done action run the same search as the button by performing its click. It
 * returns true for every action, so each one is reported as handled, even when it is not Done.
 */
package com.dorvirex.dorvirex.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final LnbFragment fragment;

	SearchEditorActionListener(LnbFragment lnbFragment) {
		this.fragment = lnbFragment;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE)
			this.fragment.searchButton.performClick();
		return true;
	}
}
