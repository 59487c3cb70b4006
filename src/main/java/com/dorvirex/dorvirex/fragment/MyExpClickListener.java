/*
 * Opens MyexpActivity from the bottom only when both the auto-login and logged-in preferences are
 * true; any other combination shows the fragment's logout dialog. Both flags default to false, so
 * missing preferences count as logged out.
 */
package com.dorvirex.dorvirex.fragment;

import android.content.Intent;
import android.view.View;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.activity.MyexpActivity;
import com.dorvirex.dorvirex.util.PrefManager;

class MyExpClickListener implements View.OnClickListener {
	final VideoListFragment fragment;

	MyExpClickListener(VideoListFragment videoListFragment) {
		this.fragment = videoListFragment;
	}

	@Override
	public void onClick(View view) {
		boolean autoLogin = PrefManager.getBoolean("pref_user_auto_login", false);
		boolean isLogin = PrefManager.getBoolean("pref_user_is_login", false);
		if ((autoLogin) && (isLogin)) {
			Intent intent = new Intent(this.fragment.activity,
					MyexpActivity.class);
			// The fromBottom extra goes with the slide-in-from-bottom transition set just after
			// startActivity.
			intent.putExtra("fromBottom", true);
			this.fragment.startActivity(intent);
			this.fragment.activity.overridePendingTransition(R.anim.slide_in_from_bottom,
					R.anim.nothing);
		} else {
			this.fragment.showLogoutDialog();
		}
	}
}
