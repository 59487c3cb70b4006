/*
 * Dialog button action for the video list: dismisses the dialog and opens LoginActivity. It uses
 * the fragment's activity field as context, so that field must be set before the button can be
 * pressed.
 */
package com.dorvirex.dorvirex.fragment;

import android.content.Intent;

import com.dorvirex.dorvirex.activity.LoginActivity;
import com.dorvirex.dorvirex.custom.dialog.DialogButtonListener;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;

class LoginDialogListener implements DialogButtonListener {
	final VideoListFragment fragment;

	LoginDialogListener(VideoListFragment videoListFragment) {
		this.fragment = videoListFragment;
	}

	@Override
	public void onButtonClick(MessageDialog dialog) {
		dialog.dismiss();
		Intent intent = new Intent(this.fragment.activity, LoginActivity.class);
		this.fragment.startActivity(intent);
	}
}
