/*
 * Launches SplashActivity against the replacement server and checks the version check, the
 * auto-login with friends preload, the offline dialog, the forced and optional update dialogs, and
 * the timer that opens MainFragment. versions writes a copy of the server data with other minimum
 * and maximum versions and points the server at it through a system property. tearDown clears that
 * property and resets the server, so the next test gets the stock data. until, also used by
 * PushJobsTest, polls while running only main-looper work that is already due. TestSupport.waitFor
 * instead advances the looper clock, which lets the splash timer fire.
 */
package com.dorvirex.dorvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.common.view.UpdateDialog;
import com.dorvirex.dorvirex.fragment.MainFragment;
import com.dorvirex.dorvirex.util.AppUtils;
import com.dorvirex.dorvirex.util.PrefManager;
import com.streamapp.server.AppServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J1 (splash, offline gate, version check) and J2 (auto-login, friends preload), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {
	private AppServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// Cleared before tearDown, so a version stored by an earlier test cannot satisfy the check
		// in j1.
		AppSettings.latestVersionName = null;
		tearDown();
	}

	@After
	public void tearDown() {
		// The property is cleared before the reset, so the server goes back to its stock data
		// file.
		System.clearProperty("dorvirex.server.data");
		server.reset();
		// The friends and request lists are static on AppSettings and outlive a test unless they
		// are cleared.
		AppSettings.friends.clear();
		AppSettings.receivedRequests.clear();
		AppSettings.setLoggedIn(false);
		AppSettings.setAutoLogin(false);
	}

	/** Runs what is due on the main looper, without moving its clock, until cond holds. */
	static boolean until(BooleanSupplier cond) {
		// The limit is ten seconds of wall time; idle runs only tasks already due, so delayed
		// posts such as the splash timer stay pending.
		for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean(); ) {
			if (System.currentTimeMillis() > end)
				return false;
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure instead of looping on.
				return false;
			}
		}
		return true;
	}

	private void versions(String min, String max) throws Exception {
		File f = File.createTempFile("server-data", ".json");
		f.deleteOnExit();
		// Replaces the stock version object only where it matches this exact text, spacing
		// included. versions("1.0.1","1.0.2") writes {"min": "1.0.1", "max": "1.0.2"}; without a
		// match the copy is unchanged and the stock versions stay.
		Files.write(f.toPath(), new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), "UTF-8")
				.replace("{\"min\": \"1.0.0\", \"max\": \"1.0.0\"}", "{\"min\": \"" + min + "\", \"max\": \"" + max + "\"}").getBytes("UTF-8"));
		System.setProperty("dorvirex.server.data", f.getPath());
		// The reset after setting the property makes the server load the new file.
		server.reset();
	}

	private static String next(SplashActivity splash) {
		Intent i = shadowOf(splash).getNextStartedActivity();
		// getNextStartedActivity consumes the intent, so a second call sees the next start, or
		// null when there is none.
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void j1SplashChecksVersionThenOpensMain() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The stock data has 1.0.0 as both minimum and maximum, and with it no update dialog may
		// appear.
		assertTrue(until(() -> "1.0.0".equals(AppSettings.getLatestVersionName())));
		assertTrue(TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 5000));
		assertEquals(MainFragment.class.getName(), next(splash));
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(splash.isFinishing());
		assertEquals("1.0.0", PrefManager.getString("pref_app_latest_version", ""));
	}

	@Test
	public void backOnTheSplashStopsItsTimer() {
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
		// Waiting for versionChecked makes the back press land after the check, while the timer is
		// still pending.
		assertTrue(until(() -> c.get().versionChecked));
		c.get().onBackPressed();
		c.pause().stop().destroy();
		// Three seconds of looper clock would let the timer fire, so no started activity means
		// back and destroy stopped it.
		TestSupport.waitFor(() -> false, 3000);
		assertNull(next(c.get()));
	}

	@Test
	public void j2AutoLoginAndFriendsPreload() {
		PrefManager.putBoolean("pref_user_auto_login", true);
		PrefManager.putString("pref_user_no", "1");
		PrefManager.putString("pref_user_email_address", "alice@example.com");
		// The password is stored in the same digest form that a successful login saves.
		PrefManager.putString("pref_user_password", "d87a89fbc45eaf2cc05f02597f4c07a9ee97819b6f82baca3e6648bf59dcb703");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Login and both preloaded lists must all arrive before the splash moves on to main.
		assertTrue(until(() -> AppSettings.isLoggedIn() && !AppSettings.friends.isEmpty() && !AppSettings.receivedRequests.isEmpty()));
		assertEquals("1", AppSettings.getUserNo());
		assertEquals("Alice", AppSettings.getNickname());
		assertEquals("2", AppSettings.friends.get(0).getMemberNo());
		assertEquals("3", AppSettings.receivedRequests.get(0).getMemberNo());
		assertTrue(TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 5000));
		assertEquals(MainFragment.class.getName(), next(splash));
	}

	@Test
	public void offlineGateShowsDialogAndStaysPut() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi and mobile are both marked disconnected, so no network is available at all.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The offline dialog is already showing right after setup, with no waiting.
		UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(splash.getString(R.string.login_not_intro), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		TestSupport.waitFor(() -> false, 3000);
		assertNull(next(splash));
		// No version was fetched, so the gate stopped the check from running.
		assertNull(AppSettings.getLatestVersionName());
	}

	@Test
	public void forcedUpdateHoldsTheSplash() throws Exception {
		// A minimum of 1.0.1 should force the update: the coercion message, no cancel button, and
		// a splash that never moves on.
		versions("1.0.1", "1.0.2");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(until(() -> ShadowDialog.getLatestDialog() != null));
		UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
		assertEquals(splash.getString(R.string.version_update_message_coercion), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		assertFalse(dialog.findViewById(R.id.cancel).isShown());
		TestSupport.waitFor(() -> false, 3000);
		assertNull(next(splash));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void versionReplyAfterTheTimerStillHoldsTheSplash() throws Exception {
		versions("1.0.1", "1.0.2");
		SplashActivity splash;
		// Setup and three seconds of timer run while the test holds the server object's monitor;
		// the test relies on the version reply coming only after this block, when the timer has
		// already fired, and the splash must still hold.
		synchronized (server) {
			splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			TestSupport.waitFor(() -> false, 3000);
			assertNull(next(splash));
		}
		assertTrue(until(() -> ShadowDialog.getLatestDialog() != null));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(splash.isFinishing());
	}

	@Test
	public void optionalUpdateCancelOpensMainOnce() throws Exception {
		// A minimum of 0.9.0 with a maximum of 1.0.1 gives the optional update: the normal
		// message, with a cancel button.
		versions("0.9.0", "1.0.1");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(until(() -> ShadowDialog.getLatestDialog() != null));
		UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
		assertEquals(splash.getString(R.string.version_update_message_normal), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// The timer does not open main while the optional dialog waits for an answer.
		TestSupport.waitFor(() -> false, 3000);
		assertNull(next(splash));
		dialog.findViewById(R.id.cancel).performClick();
		TestSupport.waitFor(() -> false, 500);
		assertEquals(MainFragment.class.getName(), next(splash));
		// The second call finds nothing, so cancel opened main exactly once.
		assertNull(next(splash));
	}

	@Test
	public void formatTimeLabelsMorningAmAndAfternoonPm() {
		// Hours before noon get am. and hours from noon get pm.; the hour keeps its 24-hour value,
		// as 20:00 shows.
		assertEquals("2026.12.12 am.09:30", AppUtils.formatTime("2026-12-12 09:30:00"));
		assertEquals("2026.12.12 pm.20:00", AppUtils.formatTime("2026-12-12 20:00:00"));
	}
}
