/*
 * Drives the push receivers by broadcasting push-service intents at GCMReceiver and
 * GCMPendingReceiver, then checks what the app did. It looks at the registration request the app
 * started, the reg and unreg lines in the server log and the stored id. It also checks the toast,
 * the notification and the activity a notification or pending broadcast opens. Each test starts
 * from a reset server and the push settings that tearDown restores; setUp calls tearDown too, so
 * an earlier test's id or switch cannot leak in. Waits use SplashJobsTest.until, which runs due
 * main-looper work without moving the looper clock.
 */
package com.dorvirex.dorvirex;

import static com.dorvirex.dorvirex.SplashJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorvirex.dorvirex.activity.WatchActivity;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.fragment.MainFragment;
import com.dorvirex.dorvirex.gcm.GCMPendingReceiver;
import com.dorvirex.dorvirex.gcm.GCMReceiver;
import com.dorvirex.dorvirex.util.PrefManager;
import com.streamapp.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J24 (push registration relayed to the main screen) and J25 (push message), playing the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
	/**
	 * The shared server, reset by TestSupport.server before each test; its log holds the device
	 * reg and unreg lines that the asserts look for.
	 */
	private AppServer server;
	private Application app;

	@Before
	public void setUp() {
		server = TestSupport.server();
		app = RuntimeEnvironment.getApplication();
		// Calling tearDown first turns auto-login off, turns pushes on and empties the stored
		// registration id, whatever the previous test in this sandbox left.
		tearDown();
	}

	@After
	public void tearDown() {
		AppSettings.setAutoLogin(false);
		AppSettings.setPushEnabled(true);
		AppSettings.setGcmRegistrationId("");
	}

	/**
	 * Builds an explicit broadcast to GCMReceiver from alternating key and value pairs, so
	 * ("title","t","message","m") adds two extras; an odd count would read past the end of the
	 * array.
	 */
	private void deliver(String action, String... extras) {
		Intent i = new Intent(action).setClass(app, GCMReceiver.class);
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		app.sendBroadcast(i);
	}

	@Test
	public void j24RegistrationStoredUnregistersOldAndRelays53() {
		AppSettings.setGcmRegistrationId("regid-old");
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		// Creating MainFragment should start the registration service; until polls for up to ten
		// seconds for that service.
		assertTrue(until(() -> shadowOf(app).peekNextStartedService() != null));
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals(main.getString(R.string.gcm_sender_id), request.getStringExtra("sender"));
		assertNotNull(request.getParcelableExtra("app"));

		// Plays the push service's reply with a new id while the old one is still stored, so the
		// app should register the new id and unregister the old one.
		deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "regid-new");
		assertTrue(until(() -> server.log().contains("device reg regid-new") && server.log().contains("device unreg regid-old")));
		// Only the previously stored id is unregistered, never the one just received.
		assertFalse(server.log().contains("device unreg regid-new"));
		assertEquals("regid-new", PrefManager.getString("pref_gcm_registration_id", ""));
	}

	@Test
	public void sameIdAfterRestartStillSends53WithStoredId() {
		AppSettings.setGcmRegistrationId("regid-1");
		// Clears only the in-memory copy while the preference still holds regid-1, as after a
		// restart; the same id arriving again must still be sent to the server.
		AppSettings.gcmRegistrationId = "";
		Robolectric.buildActivity(MainFragment.class).setup();
		deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "regid-1");
		assertTrue(until(() -> server.log().contains("device reg regid-1")));
	}

	@Test
	public void j25PushShowsNotificationAndToastAndOpensWatch() throws Exception {
		deliver("com.google.android.c2dm.intent.RECEIVE", "title", "Final tonight", "message", "Starfall final is live",
				"target", "inapp_vod_youtube", "param", "sfFinal2401");
		assertTrue(until(() -> ShadowToast.getLatestToast() != null));
		assertEquals("Final tonight", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification must exist, so the push was shown once.
		assertEquals(1, shadowOf(nm).size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Final tonight", shadowOf(n).getContentTitle().toString());
		assertEquals("Starfall final is live", shadowOf(n).getContentText().toString());
		// The content intent's extras are read before it is sent, to show that the push's target
		// and param decide the screen and its param extra.
		Intent watch = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
		assertEquals("sfFinal2401", watch.getStringExtra("param"));
		// Sending the pending intent must actually start WatchActivity, not only carry it.
		n.contentIntent.send();
		assertEquals(WatchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pushOffShowsNothing() {
		AppSettings.setPushEnabled(false);
		deliver("com.google.android.c2dm.intent.RECEIVE", "title", "t", "message", "m", "target", "img", "param", "img-sf-0001");
		// When nothing should happen there is nothing to wait for, so this runs the looper and its
		// clock for half a second before checking.
		TestSupport.waitFor(() -> false, 500);
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}

	@Test
	public void pendingIntentBroadcastBringsAppToFront() {
		// The action is the package name plus .PENDING_INTENT, sent explicitly to
		// GCMPendingReceiver; the app is expected to come back through SplashActivity.
		app.sendBroadcast(new Intent(app.getPackageName() + ".PENDING_INTENT").setClass(app, GCMPendingReceiver.class));
		assertTrue(until(() -> shadowOf(app).peekNextStartedActivity() != null));
		assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
