/*
 * Runs the splash screen: with a network connection it pulses the logo, fires background server
 * requests and starts a 2-second timer. The requests cover auth (which returns the allowed version
 * range), an optional auto-login and the friend list. Replies arrive in onResult, which stores the
 * results in AppSettings and posts numbered messages to SplashHandler. The handler, the timer and
 * the update-dialog listeners share three flags, and the screen moves on only when all three allow
 * it.
 */
package com.dorvirex.dorvirex;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.CallbackManager;
import com.dorvirex.dorvirex.app.DorviRex;
import com.dorvirex.dorvirex.app.TrackerType;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.common.view.UpdateDialog;
import com.dorvirex.dorvirex.model.FriendItem;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppUtils;
import com.dorvirex.dorvirex.util.PrefManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to its ServerModule as the ResultCallback, so each request type started here is
 * answered in onResult.
 */
public class SplashActivity extends Activity implements ResultCallback {
	private static final String TAG = SplashActivity.class.getSimpleName();

	Context context;

	ServerModule requester;
	int currentVersion;
	/**
	 * Both limits stay 0 until an auth reply parses, and with both at 0 no version meets either
	 * dialog test in message 12, so no update dialog appears.
	 */
	int minVersion;
	int maxVersion;

	/**
	 * Set by message 14; moving on needs this and versionChecked true and updateDialogShown false.
	 */
	boolean splashDone = false;

	/**
	 * Set by message 12, which the auth reply (51) sends whatever its result.
	 */
	boolean versionChecked = false;

	/**
	 * True while an update dialog is up; message 12 sets it, and ContinueClickListener and
	 * VersionDismissListener clear it.
	 */
	boolean updateDialogShown = false;

	/**
	 * Built along with the activity, so the Handler binds to the main thread's looper and every
	 * message runs on the UI thread.
	 */
	Handler handler = new SplashHandler(this);

	DialogInterface.OnDismissListener dismissListener = new VersionDismissListener(this);

	View.OnClickListener marketListener = new MarketClickListener(this);

	View.OnClickListener continueListener = new ContinueClickListener(this);

	View.OnClickListener forcedUpdateListener = new ForcedUpdateClickListener(this);

	private CallbackManager callbackManager;

	private PostMode mode = PostMode.NONE;

	/**
	 * Called from onCreate only when the network is up; it must set requester before any request
	 * thread starts, since each thread calls requester.requestServer.
	 */
	private void startLoading() {
		ImageView logo = (ImageView) findViewById(R.id.logo);
		final Animation logoAnimation =
				AnimationUtils.loadAnimation(this, R.anim.pulse);
		logo.startAnimation(logoAnimation);

		requester = new ServerModule(context, this);
		// versionCode turns "1.2.3" into 1002003; the server limits are reduced the same way.
		currentVersion = versionCode(getResources().getString(R.string.app_version));
		// auth request; its response carries the allowed app versions
		startRequest(51);

		// Auto-login takes the Facebook path (553) or the email path (52), and either one is
		// followed by a friends request (32).
		boolean autoLogin = PrefManager.getBoolean("pref_user_auto_login", false);
		PrefManager.getBoolean("pref_user_is_login", false);
		boolean isFacebook = PrefManager.getBoolean("pref_user_is_facebook", false);

		if (autoLogin) {
			if (isFacebook) {
				// Each startRequest runs on its own thread, so 553 and 32 go out concurrently and
				// their replies may arrive in either order.
				startRequest(553);
				startRequest(32);
			} else {
				startRequest(52);
				startRequest(32);
			}
		}

		// splash timer
		handler.sendEmptyMessageDelayed(14, 2000);
	}

	/**
	 * Each dotted part takes three digits, so "1.10.0" sorts above "1.9.0".
	 */
	static int versionCode(String versionName) {
		// Example: "2.0" gives 0*1000+2=2, then 2*1000+0=2000; a part that is not a number makes
		// Integer.parseInt throw NumberFormatException.
		int code = 0;
		for (String part : versionName.split("\\."))
			code = code * 1000 + Integer.parseInt(part);
		return code;
	}

	/**
	 * Starts a fresh thread for each call; nothing here joins it.
	 */
	void startRequest(int requestType) {
		Thread requestThread = new ServerRequestThread(this, requestType);
		requestThread.start();
	}

	/**
	 * Writes true under the given key in a private preferences file; in this file it is called
	 * only with "51", and commit writes synchronously.
	 */
	private void saveFlag(String key) {
		SharedPreferences flagPrefs = getSharedPreferences("pref_required_server_response", MODE_PRIVATE);
		SharedPreferences.Editor editor = flagPrefs.edit();

		editor.putBoolean(key, true);
		editor.commit();
	}

	final ArrayList<RequestParam> buildFriendsParams() {
		ArrayList<RequestParam> postMove = new ArrayList<>();
		RequestParam p;

		p = new RequestParam();
		p.name = "cmd";
		p.value = "friends";
		postMove.add(p);

		p = new RequestParam();
		p.name = "no";
		p.value = PrefManager.getString("pref_user_no", "no");
		postMove.add(p);

		p = new RequestParam();
		p.name = "state";
		p.value = "-1";
		postMove.add(p);

		return postMove;
	}

	/**
	 * Auth carries only fixed device and market values and nothing read from stored preferences.
	 */
	final ArrayList<RequestParam> buildAuthParams() {
		ArrayList<RequestParam> postMove = new ArrayList<>();
		RequestParam p;

		p = new RequestParam();
		p.name = "cmd";
		p.value = "auth";
		postMove.add(p);

		p = new RequestParam();
		p.name = "devicemodel";
		p.value = "android";
		postMove.add(p);

		p = new RequestParam();
		p.name = "market";
		p.value = "playstore";
		postMove.add(p);

		return postMove;
	}

	/**
	 * Sends the saved email and password, each empty when not stored; buildReloginParams builds
	 * the same pair.
	 */
	final ArrayList<RequestParam> buildLoginParams() {
		ArrayList<RequestParam> postMove = new ArrayList<>();
		RequestParam p;

		p = new RequestParam();
		p.name = "email";
		p.value = PrefManager.getString("pref_user_email_address", "");
		postMove.add(p);

		p = new RequestParam();
		p.name = "password";
		p.value = PrefManager.getString("pref_user_password", "");
		postMove.add(p);

		return postMove;
	}

	final ArrayList<RequestParam> buildReloginParams() {
		ArrayList<RequestParam> postMove = new ArrayList<>();
		RequestParam p;

		p = new RequestParam();
		p.name = "email";
		p.value = PrefManager.getString("pref_user_email_address", "");
		postMove.add(p);

		p = new RequestParam();
		p.name = "password";
		p.value = PrefManager.getString("pref_user_password", "");
		postMove.add(p);

		return postMove;
	}

	/**
	 * For 51, 52, 553 and 32, a result code of 1 means result holds a JSON string; other codes
	 * skip parsing, and other request types are ignored here.
	 */
	@Override
	public void onResult(int type, int resultCode, Object result) {
		if (type == 51) {
			if (resultCode == 1) {
				try {
					JSONObject rootObj = new JSONObject((String)result);

					String minVersionName = rootObj.optString("appVersionMinRequired");
					String maxVersionName = rootObj.optString("appVersionMaxAllowed");

					AppSettings.setLatestVersionName(maxVersionName);

					// Same reduction as currentVersion, so min "1.0.5" and max "1.10.0" become 1000005
					// and 1010000.
					minVersion = versionCode(minVersionName);
					maxVersion = versionCode(maxVersionName);

					AppSettings.setMinVersionCode(minVersion);
					AppSettings.setLatestVersionCode(maxVersion);
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			// Sent after both limits are stored, so message 12 compares against fresh values; a
			// failed reply leaves them at 0, so no dialog shows and the splash moves on.
			handler.sendEmptyMessage(12);
			// Recorded after message 12 is queued, whatever the result code.
			saveFlag(Integer.toString(type));
		} else if (type == 52) {
			try {
				if (resultCode == 1) {
					JSONObject root = new JSONObject((String) result);

					final String returnCode = root.optString("return");
					// Only a "return" of OK goes on; a missing field gives an empty string from
					// optString, so nothing is sent.
					if (returnCode.equals("OK")) {
						handler.sendEmptyMessage(16);
					}
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (type == 553) {
            try {
                if (resultCode == 1) {
                    JSONObject root = new JSONObject((String) result);

                    final String returnCode = root.optString("return");
                    if (returnCode.equals("OK")) {
						handler.sendEmptyMessage(16);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
		}else if (type == 32){
			try {
				if (resultCode == 1) {
					JSONObject root = new JSONObject((String) result);
					// A missing or non-array "item" gives null from optJSONArray and leaves the
					// friend lists unchanged.
					JSONArray items = root.optJSONArray("item");
					if (items != null) {
						for (int i = 0; i < items.length(); i++) {
							FriendItem temp = new FriendItem();
							JSONObject f = items.optJSONObject(i);

							temp.setState(f.optString("state"));
							temp.setNickname(f.optString("member_nick"));
							temp.setMemberNo(f.optString("member_no"));
							temp.setThumbUrl(f.optString("member_thumbid"));

							// State "0" goes to receivedRequests and "1" to friends; any other state is
							// dropped.
							if(f.optString("state").equals("0"))
								AppSettings.receivedRequests.add(temp);
							else if(f.optString("state").equals("1"))
								AppSettings.friends.add(temp);

						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to the Facebook CallbackManager after the default handling.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		context = this;

		Tracker tracker = ((DorviRex) getApplication()).getTracker(TrackerType.APP_TRACKER);
		tracker.setScreenName("Splash");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		// Without a connection only this dialog shows: startLoading is skipped, so no request,
		// timer or version check takes place.
		if (!AppUtils.isNetworkConnected(context)) {
			UpdateDialog dialog = new UpdateDialog(context);
			dialog.setCloseButtonVisible(false);
			dialog.setMessage(R.string.login_not_intro);
			dialog.setOkButton(android.R.string.ok, new ExitClickListener(this));
			dialog.show();

			return;
		}
		startLoading();
	}

	@Override
	public void onDestroy() {
		// Drops the pending splash timer (message 14) and any queued messages, so none of them
		// acts on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logs an app activation to the Facebook SDK on each resume.
		com.facebook.appevents.AppEventsLogger.activateApp(this);
	}
}
