/*
 * Starts the app's splash screen with a launcher intent, as the home screen would. It waits up to
 * 15 seconds for the splash to start another activity, then builds that activity and waits again.
 * Each screen it reaches is laid out at 480 by 800, its visible text is printed, and a PNG
 * snapshot is written to target/launch-<SimpleName>.png. It relies on TestSupport for the server
 * address and for waitFor polling.
 */
package com.dorvirex.dorvirex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The README's start command (not in the suite): the launcher intent, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class Launch {
	@Test
	public void start() throws Exception {
		System.out.println("Replacement server at " + TestSupport.server().baseUrl());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.dorvirex.dorvirex", SplashActivity.class.getName());
		Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		show(screen);
		final Activity splash = screen;
		// Peeks rather than takes, so the intent is still there for getNextStartedActivity right
		// after. If nothing starts in time, next is null and only the splash is shown.
		TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		if (next != null) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// The condition is never true, so this waits out the whole launch.wait system property
			// (5000 ms when unset), giving the new screen's loads time to finish before the
			// snapshot.
			TestSupport.waitFor(() -> false, Long.getLong("launch.wait", 5000));
			show(screen);
		}
	}

	private static void show(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Nothing has laid out the window, so measure and layout are done here at the 480 by 800
		// size from @Config. Without them the decor view has zero size and draws nothing.
		decor.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		String name = activity.getClass().getSimpleName();
		System.out.println("== Screen reached: " + name);
		print(decor);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		// The file name uses the activity's simple name, so a second run overwrites the previous
		// snapshot of the same screen.
		try (FileOutputStream out = new FileOutputStream("target/launch-" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// A hidden or gone view is skipped together with its whole subtree, so only text that is
		// on screen is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews are skipped, and every text is indented by the same three spaces
		// whatever its depth.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
