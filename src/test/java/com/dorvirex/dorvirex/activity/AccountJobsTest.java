/*
 * Drives the login, registration, password, profile, settings and inquiry screens through their
 * views against the replacement server. It checks the dialogs shown, the preferences saved and the
 * lines the server logs. setUp resets the shared state these screens read: it points PrefManager
 * at the current application and rebuilds the AppSettings singleton. It also blanks the cached
 * user fields and the current access token. The helpers type into fields, click and then idle the
 * looper, and wait for a MessageDialog with a given text. logged pulls a mailed password or a
 * verify link out of the server log.
 */
package com.dorvirex.dorvirex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.SplashActivity;
import com.dorvirex.dorvirex.TestSupport;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.common.view.UpdateDialog;
import com.dorvirex.dorvirex.custom.dialog.FindPwDialog;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.fragment.MainFragment;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppUtils;
import com.dorvirex.dorvirex.util.PrefManager;
import com.facebook.AccessToken;
import com.streamapp.server.AppServer;
import com.sun.net.httpserver.HttpServer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs J8-J15 through the real screens against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private AppServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.server();
		app = RuntimeEnvironment.getApplication();
		// the app's singletons keep the first test's context and cached user fields
		PrefManager.appContext = app;
		// The instance field is private, so reflection nulls it, and getInstance then builds a
		// fresh one on this test's application.
		Field instance = AppSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AppSettings.getInstance(app);
		AppSettings.setPassword("");
		AppSettings.setNickname("");
		AppSettings.setUserEmail("");
		AppSettings.setLoggedIn(false);
		// Clears any token an earlier test set, so only the test that sets one sees it.
		AccessToken.setCurrentAccessToken(null);
	}

	private static <T extends Activity> T start(Class<T> type) {
		// setup runs create, start and resume, so the views are ready for typing and clicks.
		return Robolectric.buildActivity(type).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling after the click lets posted work run, such as showing a dialog, before the caller
		// checks.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message(Dialog d) {
		return ((TextView) d.findViewById(R.id.message)).getText().toString();
	}

	/** Waits for a showing MessageDialog with the given text and returns it. */
	private MessageDialog dialogSaying(int text) {
		String want = app.getString(text);
		// Waits up to ten seconds; the asserts after the wait turn a timeout into a failure that
		// shows the text that was expected.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
				&& ShadowDialog.getLatestDialog().isShowing() && message(ShadowDialog.getLatestDialog()).equals(want), 10000);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof MessageDialog);
		assertEquals(want, message(d));
		return (MessageDialog) d;
	}

	private LoginActivity login(String email, String password, int expected) {
		// A fresh LoginActivity each time keeps an earlier screen's fields and dialogs out of the
		// way; the expected message tells success apart from each refusal.
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.email, email);
		type(a, R.id.password, password);
		click(a, R.id.login_save);
		dialogSaying(expected);
		return a;
	}

	private String logged(String prefix) {
		String found = null;
		for (String line : server.log()) {
			// Scanning goes on after a match, so the last line with the prefix wins; if two
			// temporary passwords were logged for one address, the newer one is returned.
			if (line.startsWith(prefix)) found = line.substring(prefix.length());
		}
		// The prefix serves as the failure message, so a missing line names what was looked for.
		assertNotNull(prefix, found);
		return found;
	}

	private static boolean pref(String key) {
		return PrefManager.getBoolean(key, false);
	}

	@Test
	public void emailLoginIsRememberedAndSplashLogsInAgain() {
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.email, "alice@example.com");
		// With only the email filled in, the login button stays disabled.
		assertFalse(a.findViewById(R.id.login_save).isEnabled());
		type(a, R.id.password, "alice1234");
		TestSupport.waitFor(() -> a.findViewById(R.id.login_save).isEnabled(), 2000);
		click(a, R.id.login_save);
		dialogSaying(R.string.success_login).findViewById(R.id.ok).performClick();
		assertEquals(MainFragment.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pref("pref_user_auto_login"));
		assertFalse(pref("pref_user_is_facebook"));
		assertEquals("alice@example.com", PrefManager.getString("pref_user_email_address", ""));
		// Only the SHA-256 hex digest of the password is saved, not the text typed.
		assertEquals(AppUtils.sha256Hex("alice1234"), PrefManager.getString("pref_user_password", ""));

		// Only the logged-in flag is cleared and the remembered prefs stay, so the splash must log
		// in again from them.
		AppSettings.setLoggedIn(false);
		start(SplashActivity.class);
		assertTrue(TestSupport.waitFor(AppSettings::isLoggedIn, 10000));
		assertEquals("Alice", AppSettings.getNickname());
	}

	@Test
	public void facebookLoginThroughTheSignInStandIn() {
		LoginActivity a = start(LoginActivity.class);
		AccessToken.setCurrentAccessToken(new AccessToken("1005", "fb.erin@example.com"));
		// The current token is set first, then the sign-in result is fed to the screen; the
		// token's email becomes the digest saved as the password.
		a.onActivityResult(64206, Activity.RESULT_OK, new Intent());
		dialogSaying(R.string.success_login);
		assertTrue(pref("pref_user_is_facebook"));
		assertTrue(pref("pref_user_auto_login"));
		assertEquals(AppUtils.sha256Hex("fb.erin@example.com"), PrefManager.getString("pref_user_password", ""));
		assertEquals("ErinFB", AppSettings.getNickname());
		SettingActivity s = start(SettingActivity.class);
		// For this login, the settings row shows the connected state instead of an email.
		assertEquals("Connected to facebook.", ((TextView) s.findViewById(R.id.setting_txt_login)).getText().toString());
	}

	@Test
	public void findPasswordMailsATemporaryPasswordThatLogsIn() {
		LoginActivity a = start(LoginActivity.class);
		click(a, R.id.login_search_button);
		FindPwDialog d = (FindPwDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.email)).setText("bob@example.com");
		d.findViewById(R.id.findpw_email).performClick();
		String sent = app.getString(R.string.find_pw_send_success);
		assertTrue(TestSupport.waitFor(() -> message(d).equals(sent), 10000));
		// The temporary password is the rest of the server log line after the address.
		String temp = logged("password bob@example.com ");
		d.findViewById(R.id.btn_close).performClick();
		// Logging in with it shows that the server accepts the password it mailed.
		login("bob@example.com", temp, R.string.success_login);
	}

	@Test
	public void registerThenVerifyThenLogin() throws Exception {
		RegistActivity a = start(RegistActivity.class);
		type(a, R.id.nick, "Newbie");
		type(a, R.id.email, "newbie@example.com");
		type(a, R.id.password, "newbie123");
		type(a, R.id.re_password, "newbie123");
		click(a, R.id.box_birth);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker opens on the current month.
		assertEquals(Calendar.getInstance().get(Calendar.MONTH), shadowOf(picker).getMonthOfYear());
		picker.updateDate(1990, Calendar.MAY, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The picked date is written as yyyyMMdd, with the zero-based month shown one higher.
		assertEquals("19900507", ((TextView) a.findViewById(R.id.edit_birth)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.male).performClick();
		assertEquals("Male", ((TextView) a.findViewById(R.id.edit_gender)).getText().toString());
		agree(a, true);
		click(a, R.id.regist);
		// Registering succeeds but asks for a second verification before login.
		dialogSaying(R.string.regist_need_second_verify);
		// A second, fresh screen is refused with the terms alert, so agreement does not carry over
		// between screens.
		RegistActivity again = start(RegistActivity.class);
		click(again, R.id.regist);
		dialogSaying(R.string.setting_no_service_terms_alert).dismiss();

		// Until the verify link is opened, the account gets the check-needed message instead of a
		// login.
		login("newbie@example.com", "newbie123", R.string.login_check_need);
		// The verify link is read from the server log and opened over HTTP; a 200 marks the
		// account verified.
		HttpURLConnection c = (HttpURLConnection) new URL(logged("verify newbie@example.com ")).openConnection();
		assertEquals(200, c.getResponseCode());
		login("newbie@example.com", "newbie123", R.string.success_login);
	}

	@Test
	public void closedRegisterScreenIsReleased() {
		ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class).setup();
		// The weak reference lets the test see whether anything still holds the destroyed
		// activity.
		WeakReference<RegistActivity> closed = new WeakReference<>(c.get());
		c.pause().stop().destroy();
		// The controller also references the activity, so it is dropped before collecting.
		c = null;
		assertTrue(TestSupport.waitFor(() -> {
			// gc is requested on every poll because a single call need not collect the activity.
			System.gc();
			return closed.get() == null;
		}, 5000));
	}

	private static void agree(RegistActivity a, boolean on) {
		// The label is clicked only when its toggle differs, since each click flips the toggle;
		// calling agree twice with the same value changes nothing.
		if (((ToggleButton) a.findViewById(R.id.toggle_service)).isChecked() != on) click(a, R.id.txt_service);
		if (((ToggleButton) a.findViewById(R.id.toggle_policy)).isChecked() != on) click(a, R.id.txt_policy);
	}

	@Test
	public void editNicknameThenLoginCarriesTheNewOne() {
		login("alice@example.com", "alice1234", R.string.success_login);
		ProfileEditActivity p = start(ProfileEditActivity.class);
		assertEquals("Alice", ((TextView) p.findViewById(R.id.edit_nickname)).getText().toString());
		type(p, R.id.edit_nickname, "AliceNew");
		click(p, R.id.submint_nickname);
		dialogSaying(R.string.complete_nickname);
		// The cached nickname is blanked, so the next login must bring the new one from the
		// server.
		AppSettings.setNickname("");
		login("alice@example.com", "alice1234", R.string.success_login);
		assertEquals("AliceNew", AppSettings.getNickname());
	}

	@Test
	public void changePasswordThenLoginWithTheNewOne() {
		login("alice@example.com", "alice1234", R.string.success_login);
		ProfileEditActivity p = start(ProfileEditActivity.class);
		type(p, R.id.password_old, "alice1234");
		type(p, R.id.password_new, "alice5678");
		type(p, R.id.password_verify, "alice5678");
		click(p, R.id.submit_password);
		dialogSaying(R.string.complete_password);
		// After the change the old password gets the id and password failure message.
		login("alice@example.com", "alice1234", R.string.regist_fail_alert_message_id_pw);
		login("alice@example.com", "alice5678", R.string.success_login);
	}

	@Test
	public void settingsTogglesVersionPolicyAndLogout() {
		login("alice@example.com", "alice1234", R.string.success_login);
		SettingActivity s = start(SettingActivity.class);
		TextView row = (TextView) s.findViewById(R.id.setting_txt_login);
		assertEquals("alice@example.com", row.getText().toString());
		// The wifi setting is read first, since a tap flips whatever it was.
		boolean wifi = pref("pref_setting_is_wifi");
		click(s, R.id.setting_network);
		assertEquals(!wifi, pref("pref_setting_is_wifi"));
		// a fresh install receives pushes: the toggle shows on, and one tap turns it off
		ToggleButton push = (ToggleButton) s.findViewById(R.id.setting_onoff_noti);
		assertTrue(push.isChecked());
		click(s, R.id.setting_noti);
		assertFalse(push.isChecked());
		assertFalse(PrefManager.getBoolean("pref_setting_is_push", true));

		// A high latest version makes the version row open the update dialog.
		AppSettings.setLatestVersionName("9.0.0");
		click(s, R.id.setting_latest_version);
		assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		ShadowDialog.getLatestDialog().dismiss();
		click(s, R.id.setting_policy_privacy);
		Intent page = shadowOf(s).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("Privacy Policy", page.getStringExtra("title"));

		// The first tap logs out: the row turns to the login text, a toast appears, and the login
		// and auto-login prefs turn off.
		click(s, R.id.setting_login);
		String login = app.getString(R.string.login);
		assertTrue(TestSupport.waitFor(() -> row.getText().toString().equals(login), 10000));
		assertNotNull(ShadowToast.getLatestToast());
		assertFalse(pref("pref_user_is_login"));
		assertFalse(pref("pref_user_auto_login"));
		// Once logged out, the same row opens LoginActivity.
		click(s, R.id.setting_login);
		assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void inquiryIsStoredOnTheServer() throws Exception {
		SubmitInquiry s = start(SubmitInquiry.class);
		type(s, R.id.edittext_name, "Mina");
		type(s, R.id.edittext_email, "mina@example.com");
		type(s, R.id.edittext_content, "Where are the replays?");
		// Binds a loopback port and closes it again, leaving an address that nothing listens on,
		// so the first send fails to connect.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty(AppServer.PROPERTY, "http://" + closed.getInetAddress().getHostAddress() + ":" + closed.getLocalPort());
		}
		click(s, R.id.button_send);
		String failed = app.getString(R.string.network_fail_message);
		// The failure shows as a custom toast with the network message, and the latest dialog must
		// no longer be showing.
		assertTrue(TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && failed.equals(((TextView) ShadowToast
				.getLatestToast().getView().findViewById(R.id.text_content)).getText().toString()), 10000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Points back at the shared server and resends from the same screen, which must now store
		// the inquiry.
		System.setProperty(AppServer.PROPERTY, server.baseUrl());
		click(s, R.id.button_send);
		assertTrue(TestSupport.waitFor(() -> server.log().contains("inquiry mina@example.com Mina: Where are the replays?"), 10000));
	}

	/** Commands 7, 8, 10 and 21 go to a host, with their parameters and app in a query part of their own. */
	@Test
	public void questionInstallAndGraphCommandsReachTheirHost() throws Exception {
		List<String> seen = Collections.synchronizedList(new ArrayList<>());
		// A plain host on a free loopback port answers every path with {} and records the method
		// and URI of each request.
		HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		host.createContext("/", x -> {
			seen.add(x.getRequestMethod() + " " + x.getRequestURI());
			// The length of 2 matches the two bytes of {}.
			x.sendResponseHeaders(200, 2);
			x.getResponseBody().write("{}".getBytes());
			x.close();
		});
		host.start();
		System.setProperty(AppServer.PROPERTY, "http://127.0.0.1:" + host.getAddress().getPort());
		try {
			AppSettings.setUpdateChecked(false);
			// The device id set here appears in the path of command 7.
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
			RequestParam q = new RequestParam();
			q.name = "q";
			q.value = "1";
			List<Integer> codes = new ArrayList<>();
			// The listener collects each result code; all four commands are expected to report 1.
			ServerModule module = new ServerModule(app, (command, code, body) -> codes.add(code));
			for (int command : new int[] {7, 8, 10, 21}) {
				// Each call gets its own list holding q=1. The expected URIs show that the GET
				// commands append their parameters with type=json and app=eng, while the POST ones
				// carry only app=eng after ?&.
				module.requestServer(command, new ArrayList<>(Arrays.asList(q)));
			}
			// The codes are asserted right after the loop, so each request is expected to finish
			// before requestServer returns.
			assertEquals(Arrays.asList(1, 1, 1, 1), codes);
			assertEquals(Arrays.asList("GET /api/question/dev1?q=1&type=json&app=eng", "POST /api/question?&app=eng",
					"POST /api/install?&app=eng", "GET /me?q=1&type=json&app=eng"), seen);
		} finally {
			host.stop(0);
			// Points the property back at the shared server and resets it for the next test.
			TestSupport.server();
		}
	}

	@Test
	public void loginFieldChecksShowOneDialogAndRefocus() {
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.email, "not-an-email");
		type(a, R.id.password, "short");
		click(a, R.id.login_save);
		dialogSaying(R.string.login_fail_alert_message_invalid_email).findViewById(R.id.ok).performClick();
		idle();
		// After ok, focus goes back to the field that failed.
		assertTrue(a.findViewById(R.id.email).hasFocus());

		type(a, R.id.email, "alice@example.com");
		// Counting the shown dialogs first proves that the second failure opens exactly one new
		// dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		click(a, R.id.login_save);
		dialogSaying(R.string.login_fail_alert_message_password_min).findViewById(R.id.ok).performClick();
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		idle();
		assertTrue(a.findViewById(R.id.password).hasFocus());
	}

	@Test
	public void registerRefusesDuplicatesAndMissingTerms() {
		RegistActivity a = start(RegistActivity.class);
		// Both terms are turned off, so registering is refused before the nickname or email is
		// checked.
		agree(a, false);
		type(a, R.id.nick, "Alice");
		type(a, R.id.email, "fresh@example.com");
		type(a, R.id.password, "fresh1234");
		type(a, R.id.re_password, "fresh1234");
		click(a, R.id.regist);
		dialogSaying(R.string.setting_no_service_terms_alert).findViewById(R.id.ok).performClick();

		agree(a, true);
		click(a, R.id.regist);
		// The nickname is already taken, so the server refuses it and focus should move to the
		// nickname field.
		dialogSaying(R.string.regist_fail_alert_message_user_nickname);
		TestSupport.waitFor(() -> a.findViewById(R.id.nick).hasFocus(), 2000);
		assertTrue(a.findViewById(R.id.nick).hasFocus());
		ShadowDialog.getLatestDialog().dismiss();

		type(a, R.id.nick, "Freshman");
		type(a, R.id.email, "bob@example.com");
		click(a, R.id.regist);
		// A free nickname with an email already in use gets the user-exists message.
		dialogSaying(R.string.regist_fail_alert_message_user_exist);
	}
}
