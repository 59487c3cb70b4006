/*
 * Opens the schedule screen against the replacement server and checks the month pages it builds.
 * It covers the current month's three rows, which rows show a day header, where a row tap leads,
 * and the empty view of the previous month. The default time zone is set to UTC for each test and
 * restored afterwards, so the grouping by day does not depend on the machine's zone. page finds a
 * month's fragment by its index argument and waits until its view meets a condition, since pages
 * and rows arrive asynchronously.
 */
package com.dorvirex.dorvirex;

import static com.dorvirex.dorvirex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvirex.dorvirex.activity.ScheduleFragmentActivity;
import com.dorvirex.dorvirex.activity.WatchActivity;
import com.dorvirex.dorvirex.activity.WebViewActivity;
import com.dorvirex.dorvirex.fragment.ScheduleFragment;

import java.util.TimeZone;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21: the month pages of the schedule list their rows by day; a row opens its video or page. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleListTest {
	private TimeZone zone;

	@Before
	public void setUp() {
		// The return value is not needed here, only the reset server and the app pointing at it.
		TestSupport.server();
		zone = TimeZone.getDefault();
		// Rows are grouped by day, so another default zone could move an entry across midnight and
		// change which rows get headers.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** The page of the month at this offset from the current one, once it shows what is asked. */
	private static View page(ScheduleFragmentActivity a, int index, Predicate<View> shown) {
		// A one-element array lets the lambda hand back the view it found.
		View[] found = new View[1];
		assertTrue(waitFor(() -> {
			// Every fragment is scanned on each poll, because a page may not exist or have a view
			// yet; a later match overwrites an earlier one.
			for (Fragment f : a.getSupportFragmentManager().getFragments()) {
				if (f instanceof ScheduleFragment && f.getArguments().getInt("index") == index && f.getView() != null
						&& shown.test(f.getView())) {
					found[0] = f.getView();
				}
			}
			return found[0] != null;
		}, 10000));
		return found[0];
	}

	private static int rows(View page) {
		// Counts through the adapter, so rows not laid out on screen are counted too.
		return ((ListView) page.findViewById(R.id.listview_schedule)).getAdapter().getCount();
	}

	@Test
	public void j21_rowsByDayAndRowTapOpensWatchOrWeb() {
		ScheduleFragmentActivity a = Robolectric.buildActivity(ScheduleFragmentActivity.class).setup().get();
		ListView list = (ListView) page(a, 0, v -> rows(v) == 3).findViewById(R.id.listview_schedule);
		assertEquals(3, list.getAdapter().getCount());
		// days 5, 20, 20: the second row of day 20 has no day header
		int[] header = { View.VISIBLE, View.VISIBLE, View.GONE };
		View[] rows = new View[3];
		for (int i = 0; i < 3; i++) {
			// A null convertView makes the adapter inflate a fresh row, so each row's header
			// visibility is checked on its own, apart from the list's layout.
			rows[i] = list.getAdapter().getView(i, null, list);
			assertEquals(header[i], rows[i].findViewById(R.id.text_date).getVisibility());
		}
		assertEquals("Starfall Pro League Semifinal", ((TextView) rows[0].findViewById(R.id.title)).getText().toString());

		// Tapping the first row, at position 0 with id 0, should open WatchActivity with that
		// row's video id as vod_id.
		list.performItemClick(rows[0], 0, 0);
		Intent watch = shadowOf(a).getNextStartedActivity();
		assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
		assertEquals("sfSemi2402", watch.getStringExtra("vod_id"));

		// The second row carries a page link and should open WebViewActivity with its url.
		list.performItemClick(rows[1], 1, 1);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("https://live.streamapp.example/kartrush", web.getStringExtra("webview_url"));
	}

	@Test
	public void emptyMonthShowsTheEmptyView() {
		ScheduleFragmentActivity a = Robolectric.buildActivity(ScheduleFragmentActivity.class).setup().get();
		// Index -1 is the previous month, which has no rows in the server data; its page counts as
		// found only once the empty layout is visible.
		View previous = page(a, -1, v -> v.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(previous));
		// The current month's empty view stays gone once its rows are in.
		assertEquals(View.GONE, page(a, 0, v -> rows(v) == 3).findViewById(R.id.layout_empty).getVisibility());
	}
}
