/*
 * Each test calls server first; it starts the server once, points the app at it through a system
 * property and resets it. waitFor then polls a condition while letting timed main-thread work run
 * in 50 ms steps.
 */
package com.dorvirex.dorvirex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.streamapp.server.AppServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the replacement server, pointed at by ServerModule's setting, and a wait that runs the main looper. */
public final class TestSupport {
	/**
	 * Static, so the server is started once and reused; it stays null until the first call.
	 */
	private static AppServer server;

	private TestSupport() {
	}

	/** Starts the replacement server once per sandbox on a free loopback port, points the app at it and resets its data. */
	public static AppServer server() {
		if (server == null) {
			server = AppServer.start(0);
		}
		System.setProperty(AppServer.PROPERTY, server.baseUrl());
		server.reset();
		return server;
	}

	/** Runs the main looper (and its clock) until the condition holds or the time is up. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Each step advances the looper clock by 50 ms, so delayed posts fire;
			// SplashJobsTest.until does not move the clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}
}
