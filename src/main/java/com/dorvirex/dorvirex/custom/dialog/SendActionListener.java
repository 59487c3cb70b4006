/*
 * Turns the keyboard's Done action in the email field into a Send button click. It returns true
 * for every action, so the editor treats each one as consumed.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendActionListener implements TextView.OnEditorActionListener {
	final FindPwDialog dialog;
	
	SendActionListener(FindPwDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_DONE) {
			dialog.sendButton.performClick();
		}
		
		return true;
	}

}
