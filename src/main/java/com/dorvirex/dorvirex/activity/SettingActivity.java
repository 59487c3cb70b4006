/*
 * Runs a settings screen with a login/logout row, Wi-Fi and push toggles, a version check, and two
 * policy pages. initViews runs in onResume, so each return to the screen reloads the toggles from
 * preferences. Tapping the login row while logged in clears the login flags, closes any Facebook
 * session and starts a SettingLoadThread with request code 19. onResult for that code stores a
 * message in logoutMessage and signals the handler with message 0.
 */
package com.dorvirex.dorvirex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvirex.dorvirex.MarketClickListener;
import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.app.DorviRex;
import com.dorvirex.dorvirex.app.TrackerType;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.common.view.UpdateDialog;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.PrefManager;

import java.util.ArrayList;

public class SettingActivity extends Activity implements View.OnClickListener,
		ResultCallback {

	private final static String TAG = SettingActivity.class.getSimpleName();
	Context context;
	ServerModule requester;

	private RelativeLayout backLayout;

	private TextView titleView;

	private TextView loginStatusText;
	private LinearLayout loginRow;
	ToggleButton loginToggle;
	private LinearLayout networkRow;
	private ToggleButton networkToggle;
	private LinearLayout notiRow;
	private ToggleButton notiToggle;
	private LinearLayout currentVersionRow;
	private LinearLayout latestVersionRow;
	private TextView latestVersionText;
	private LinearLayout policyServiceRow;
	private LinearLayout policyPrivacyRow;

	boolean loggedIn;

	/**
	 * Written by onResult before message 0 is sent, so the handler can read the text for the
	 * latest logout result.
	 */
	String logoutMessage;

	private Handler handler = new SettingHandler(this);

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.actionbar_left);
		backLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.exp);
		titleView.setText(R.string.settings);

		loginStatusText = (TextView) findViewById(R.id.setting_txt_login);
		loginRow = (LinearLayout) findViewById(R.id.setting_login);
		loginRow.setOnClickListener(this);
		loginToggle = (ToggleButton) findViewById(R.id.setting_onoff_login);

		networkRow = (LinearLayout) findViewById(R.id.setting_network);
		networkRow.setOnClickListener(this);
		networkToggle = (ToggleButton) findViewById(R.id.setting_onoff_network);

		notiRow = (LinearLayout) findViewById(R.id.setting_noti);
		notiRow.setOnClickListener(this);
		notiToggle = (ToggleButton) findViewById(R.id.setting_onoff_noti);
		currentVersionRow = (LinearLayout) findViewById(R.id.setting_current_version);
		currentVersionRow.setOnClickListener(this);
		latestVersionRow = (LinearLayout) findViewById(R.id.setting_latest_version);
		latestVersionRow.setOnClickListener(this);
		latestVersionText = (TextView) findViewById(R.id.setting_txt_version_latest);
		latestVersionText.setText(AppSettings.getLatestVersionName());

		policyServiceRow = (LinearLayout) findViewById(R.id.setting_policy_service);
		policyServiceRow.setOnClickListener(this);

		policyPrivacyRow = (LinearLayout) findViewById(R.id.setting_policy_privacy);
		policyPrivacyRow.setOnClickListener(this);

		refreshLoginState();

		// The stored preference wins; the AppSettings value is used only when the key is missing.
		boolean isWifiOn = PrefManager.getBoolean("pref_setting_is_wifi", AppSettings.isWifiEnabled());
		networkToggle.setChecked(isWifiOn);
		
		boolean isPushOn = PrefManager.getBoolean("pref_setting_is_push", AppSettings.isPushEnabled());
		notiToggle.setChecked(isPushOn);
	}

	private void logout(int requestCode) {
		new SettingLoadThread(this, requestCode).start();
	}

	// compares the installed version with the given one part by part
	private boolean isLatestVersion(String checkVersion) {
		// Walks the installed and given versions part by part. Installed 1.2.3 against 1.3.0 gives
		// false at the second part. 2.0 against 1.9 gives true at the first part. 1.2.3 against
		// 1.2 gives true, because equal parts keep true and the loop stops once the given version
		// runs out.
		boolean available = false;
		String[] current = getResources().getString(R.string.app_version)
				.trim().split("\\.");
		String[] target = checkVersion.trim().split("\\.");
		try {
			for (int i = 0; i < current.length; i++) {
				// When the given version has fewer parts, the loop stops and the result of the
				// earlier parts stands.
				if (target.length >= i + 1) {
					if (Integer.parseInt(current[i]) < Integer
							.parseInt(target[i])) {
						available = false;
						break;
					} else if (Integer.parseInt(current[i]) > Integer
							.parseInt(target[i])) {
						available = true;
						break;
					} else if (Integer.parseInt(current[i]) == Integer
									.parseInt(target[i])) {
						available = true;
					}
				} else
					break;
			}
		} catch (NumberFormatException e) {
			// Any part that is not an integer gives false, which makes onClick show the update
			// dialog.
			available = false;
		}
		return available;
	}

	/**
	 * Chooses the status text from the stored flags: a Facebook login shows a fixed message,
	 * another login shows the stored email, and no login shows the login string.
	 */
	final void refreshLoginState() {
		PrefManager.getBoolean("pref_user_auto_login", false);
		boolean isLoggedIn = PrefManager.getBoolean(
				"pref_user_is_login", false);
		boolean isFacebookLoggedIn = PrefManager.getBoolean(
				"pref_user_is_facebook", false);
		if (isLoggedIn) {
			loginToggle.setChecked(true);
			if (isFacebookLoggedIn) {
				loginStatusText.setText("Connected to facebook.");
			} else {
				loginStatusText.setText(AppSettings.getUserEmail());
			}
		} else {
			loginToggle.setChecked(false);
			loginStatusText.setText(R.string.login);
		}
	}

	final ArrayList buildLogoutParams() {
		ArrayList params = new ArrayList();
		RequestParam param;

		param = new RequestParam();
		param.name = "cmd";
		param.value = "logout";
		params.add(param);
		return params;
	}

	@Override
	public void onResult(int type, int result, Object obj) {
		switch (type) {
		case 19:
			// Result 1 selects the completion text and any other result the failure text. Message
			// 0 is sent in both cases.
			if (result == 1) {
				logoutMessage = getResources().getString(
						R.string.logout_compelete);
			} else {
				logoutMessage = getResources().getString(R.string.logout_fail);
			}
			handler.sendEmptyMessage(0);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_fadein,
				R.anim.slide_out_to_right);
	}

	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			onBackPressed();
		} else if (v == loginRow) {
			PrefManager.getBoolean("pref_user_auto_login", false);
			boolean login = PrefManager.getBoolean(
					"pref_user_is_login", false);
			boolean facebook = PrefManager.getBoolean(
					"pref_user_is_facebook", false);

			if (login) {
				// The local login flags are cleared before the server request is started, so they
				// end up cleared whatever the request returns.
				AppSettings.setLoggedIn(false);
				AppSettings.setAutoLogin(false);
				AppSettings.setAutoLogin(false);

				PrefManager.getBoolean("pref_user_auto_login", false);
				PrefManager.getBoolean("pref_user_is_login", false);

				if (facebook) {
					AppSettings.setFacebookLogin(false);
					// The Facebook SDK session is closed only when the stored flag marks a
					// Facebook login.
					com.facebook.login.LoginManager.getInstance().logOut();
				}

				logout(19);
			} else {
				// On returning from LoginActivity, onResume runs initViews again, so the row shows
				// the new login state.
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else if (v == networkRow) {
			// The toggle's own checked state is read as the current value; the setting and the
			// toggle are then both flipped.
			if (networkToggle.isChecked()) {
				AppSettings.setWifiEnabled(false);
				networkToggle.setChecked(false);
			} else {
				AppSettings.setWifiEnabled(true);
				networkToggle.setChecked(true);
			}
		} else if (v == notiRow) {
			if (notiToggle.isChecked()) {
				AppSettings.setPushEnabled(false);
				notiToggle.setChecked(false);
			} else {
				AppSettings.setPushEnabled(true);
				notiToggle.setChecked(true);
			}
		} else if (v == latestVersionRow || v == currentVersionRow) {
			// The dialog appears only when isLatestVersion is false, meaning the installed version
			// is lower or could not be parsed. Its OK button goes to MarketClickListener, and the
			// dialog can be dismissed.
			if (!isLatestVersion(AppSettings.getLatestVersionName())) {
				UpdateDialog dialog = new UpdateDialog(context);
				dialog.setOkButton(R.string.version_update,
						new MarketClickListener(this));
				dialog.setCancelable(true);
				dialog.setMessage(R.string.version_update_message_normal);
				dialog.show();
			}
		} else if (v == policyServiceRow) {
			// WebViewActivity receives the page address and the title text as extras.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("webview_url", "https://api.service.example/webview.php?cmd=agree_general");
			intent.putExtra("title", "Terms of Service");
			startActivity(intent);
		} else if (v == policyPrivacyRow) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("webview_url", "https://api.service.example/webview.php?cmd=agree_privacy");
			intent.putExtra("title", "Privacy Policy");
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		context = this;
		com.google.android.gms.analytics.Tracker t = ((DorviRex) getApplication())
				.getTracker(TrackerType.APP_TRACKER);
		t.setScreenName("Logout");
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

		requester = new ServerModule(context, this);
	}

	@Override
	protected void onResume() {
		// initViews runs before super.onResume and on every resume, so listeners are attached
		// again and the toggles are reread each time.
		initViews();
		super.onResume();
	}
}
