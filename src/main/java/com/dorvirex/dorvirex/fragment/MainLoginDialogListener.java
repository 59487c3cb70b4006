/*
 * Dismisses the dialog, then opens LoginActivity with the MainFragment itself as the Intent
 * context. This compiles only because MainFragment is a Context, such as an activity.
 */
package com.dorvirex.dorvirex.fragment;

import android.content.Intent;

import com.dorvirex.dorvirex.activity.LoginActivity;
import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class MainLoginDialogListener implements DialogButtonListener {
	final MainFragment fragment;

	MainLoginDialogListener(MainFragment mainFragment) {
		this.fragment = mainFragment;
	}

	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();
		Intent intent = new Intent(this.fragment, LoginActivity.class);
		this.fragment.startActivity(intent);
	}
}
