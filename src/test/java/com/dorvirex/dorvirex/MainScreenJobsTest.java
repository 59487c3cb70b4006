/*
 * Drives the MainFragment activity through Robolectric against the local server from TestSupport.
 * It covers grid paging and taps, the left group menu and its subscribe marks, the right profile
 * menu, back-key handling, member cards and friend requests, pull-to-refresh, and pause or
 * recreation. setUp resets static state that survives between tests: the grid offset, both sliding
 * layers, and the login flags and friend lists in AppSettings. Each test waits on asynchronous
 * loads with waitFor, then checks views, started intents, toasts and dialogs. Some tests also
 * query the server's API directly to confirm what a click changed there.
 */
package com.dorvirex.dorvirex;

import static com.dorvirex.dorvirex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import com.etsy.android.grid.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorvirex.dorvirex.activity.FriendsActivity;
import com.dorvirex.dorvirex.activity.LoginActivity;
import com.dorvirex.dorvirex.activity.MyexpActivity;
import com.dorvirex.dorvirex.activity.NoticeActivity;
import com.dorvirex.dorvirex.activity.ProfileEditActivity;
import com.dorvirex.dorvirex.activity.RecordsWebViewActivity;
import com.dorvirex.dorvirex.activity.ScheduleFragmentActivity;
import com.dorvirex.dorvirex.activity.SearchActivity;
import com.dorvirex.dorvirex.activity.SettingActivity;
import com.dorvirex.dorvirex.activity.WatchActivity;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.custom.dialog.CustomProgressBar;
import com.dorvirex.dorvirex.custom.dialog.FriendInfoDialog;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.custom.slideside.SlidingLayer;
import com.dorvirex.dorvirex.fragment.LnbFragment;
import com.dorvirex.dorvirex.fragment.MainFragment;
import com.dorvirex.dorvirex.fragment.RightMenuFragment;
import com.dorvirex.dorvirex.fragment.VideoListFragment;
import com.dorvirex.dorvirex.model.FriendItem;
import com.dorvirex.dorvirex.model.LnbItem;
import com.etsy.android.grid.StaggeredGridView;
import com.streamapp.server.AppServer;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J3-J7 and J17 on the main screen, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
	private AppServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// These statics outlive any one activity. Without resetting them, a test could start on a
		// later page or act on a menu layer left over from an earlier test.
		VideoListFragment.offset = 0;
		LnbFragment.slidingLayer = null;
		RightMenuFragment.mSlidingLayer = null;
		// Every test starts logged out; the ones that need a user call loginAlice after this.
		AppSettings.setLoggedIn(false);
		AppSettings.setAutoLogin(false);
		AppSettings.friends.clear();
		AppSettings.receivedRequests.clear();
		AppSettings.sentRequests.clear();
	}

	/**
	 * Logs in member 1 with the nickname and e-mail that the right-menu test expects. Call it
	 * before start so the screen reads these values when it is built.
	 */
	private static void loginAlice() {
		AppSettings.setUserNo("1");
		AppSettings.setNickname("Alice");
		AppSettings.setUserEmail("alice@example.com");
		AppSettings.setLoggedIn(true);
		AppSettings.setAutoLogin(true);
	}

	private JSONObject api(String query) throws Exception {
		// type=json is always appended after the caller's query. The \A delimiter matches only at
		// the start of input, so next() returns the whole body as one string.
		try (InputStream in = new URL(server.baseUrl() + "/api_v15.php?" + query + "&type=json").openStream()) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	private static MainFragment start() {
		// Waits up to 10 seconds for the grid fragment's view and at least one video, and fails
		// the test otherwise.
		MainFragment a = Robolectric.buildActivity(MainFragment.class).setup().get();
		assertTrue(waitFor(() -> grid(a) != null && count(a) > 0, 10000));
		return a;
	}

	private static StaggeredGridView grid(Activity a) {
		android.app.Fragment f = a.getFragmentManager().findFragmentById(R.id.grid);
		// Returns null while the fragment or its view is not yet created, which waitFor conditions
		// treat as not ready.
		return f == null || f.getView() == null ? null : (StaggeredGridView) f.getView().findViewById(R.id.grid_view);
	}

	/** Videos in the grid (without its header and footer). */
	private static int count(Activity a) {
		// Call only when grid(a) is non-null; callers check grid(a) != null first.
		// getWrappedAdapter leaves out the header and footer, and a missing adapter counts as 0.
		HeaderViewListAdapter ad = (HeaderViewListAdapter) grid(a).getAdapter();
		return ad == null ? 0 : ad.getWrappedAdapter().getCount();
	}

	private static ExpandableListView openLnb(MainFragment a) {
		// The menu opens asynchronously, so wait for the list to exist and to hold exactly the
		// three groups the server sends.
		a.findViewById(R.id.actionbar_left).performClick();
		assertTrue(waitFor(() -> a.findViewById(R.id.lnb_listview) != null
				&& ((ExpandableListView) a.findViewById(R.id.lnb_listview)).getExpandableListAdapter().getGroupCount() == 3, 10000));
		return (ExpandableListView) a.findViewById(R.id.lnb_listview);
	}

	private static String started(Activity a) {
		// Takes rather than peeks the next started intent, so each call consumes one; null means
		// no activity was started.
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void j3_gridOfHomeGroupWithBannerPromotionPagingAndItemTap() {
		MainFragment a = start();
		StaggeredGridView grid = grid(a);
		// The first load shows 10 videos, with the banner and promotion visible and the spinner
		// hidden.
		assertEquals(10, count(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.main_img_banner).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.box_promotion).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.view_progress).getVisibility());

		// the footer asks for the next page: the server has no more, the list says so
		ListAdapter ad = grid.getAdapter();
		// The last adapter position is the footer.
		ad.getView(ad.getCount() - 1, null, grid).performClick();
		assertTrue(waitFor(() -> "End of this list.".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The count is still 10, so the empty next page appended nothing.
		assertEquals(10, count(a));

		// Position 1 because position 0 is the header; this taps the first video.
		grid.performItemClick(null, 1, 1);
		Intent watch = shadowOf(a).getNextStartedActivity();
		assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
		assertEquals("sfLive2403", watch.getStringExtra("vod_id"));

		// The promotion box opens the same video as the first grid item.
		a.findViewById(R.id.main_img_promotion).performClick();
		assertEquals("sfLive2403", shadowOf(a).getNextStartedActivity().getStringExtra("vod_id"));
	}

	@Test
	public void j4_pickGroupInLeftMenuReloadsGridAndSearchBoxOpensSearch() {
		MainFragment a = start();
		ExpandableListView lnb = openLnb(a);
		assertTrue(LnbFragment.slidingLayer.isOpened());
		ExpandableListAdapter ad = lnb.getExpandableListAdapter();
		assertEquals("Starfall Highlights", ((LnbItem) ad.getChild(0, 1)).getTitle());

		// Picking a child closes the menu at once; the grid then reloads with that group's 2
		// videos.
		ad.getChildView(0, 1, false, null, lnb).performClick();
		assertFalse(LnbFragment.slidingLayer.isOpened());
		assertTrue(waitFor(() -> grid(a) != null && count(a) == 2, 10000));

		// Reopens the left menu, which holds the search box.
		a.findViewById(R.id.actionbar_left).performClick();
		((EditText) a.findViewById(R.id.edit_searchbar)).setText("starfall");
		a.findViewById(R.id.btn_search).performClick();
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("starfall", search.getStringExtra("search_word"));
	}

	@Test
	public void j5_subscribeToggleStaysAndChangesServerSubscriptions() throws Exception {
		loginAlice();
		MainFragment a = start();
		ExpandableListView lnb = openLnb(a);
		ExpandableListAdapter ad = lnb.getExpandableListAdapter();
		// Keeps the old child object so that the rebuild below can be detected by identity.
		LnbItem before = (LnbItem) ad.getChild(0, 1);
		assertTrue(((LnbItem) ad.getChild(0, 0)).isSubscribed());
		assertFalse(before.isSubscribed());

		// Tapping the mark, not the row, toggles the subscription.
		ad.getChildView(0, 1, false, null, lnb).findViewById(R.id.list_item_mark).performClick();
		// the menu is rebuilt from the server (new child objects) and keeps the new mark
		assertTrue(waitFor(() -> ad.getChildrenCount(0) == 2 && ad.getChild(0, 1) != before
				&& ((LnbItem) ad.getChild(0, 1)).isSubscribed(), 10000));
		// Member 1's subscription list on the server must now hold "12", so the change reached the
		// server and not just the view.
		assertTrue(api("cmd=subscribe&no=1").getJSONArray("item").toString().contains("\"12\""));

		LnbItem on = (LnbItem) ad.getChild(0, 1);
		// The second tap undoes the first; the same identity check waits for another rebuild.
		ad.getChildView(0, 1, false, null, lnb).findViewById(R.id.list_item_mark).performClick();
		assertTrue(waitFor(() -> ad.getChildrenCount(0) == 2 && ad.getChild(0, 1) != on
				&& !((LnbItem) ad.getChild(0, 1)).isSubscribed(), 10000));
		assertFalse(api("cmd=subscribe&no=1").getJSONArray("item").toString().contains("\"12\""));
	}

	@Test
	public void j6_rightMenuShowsProfileAndLinksStartTheirScreens() {
		loginAlice();
		MainFragment a = start();
		a.findViewById(R.id.actionbar_right).performClick();
		assertTrue(waitFor(() -> a.findViewById(R.id.sliding_nickname) != null, 10000));
		assertEquals("Alice", ((TextView) a.findViewById(R.id.sliding_nickname)).getText().toString());
		assertEquals("alice@example.com", ((TextView) a.findViewById(R.id.sliding_mail)).getText().toString());

		// rows[i] must open screens[i], so the two arrays are paired by index and must stay the
		// same length.
		int[] rows = { R.id.menu_slide_right_edit, R.id.menu_slide_right_setting, R.id.menu_slide_right_schedule,
				R.id.menu_slide_right_records, R.id.menu_slide_right_activity, R.id.menu_slide_right_friend,
				R.id.menu_slide_right_notice };
		Class<?>[] screens = { ProfileEditActivity.class, SettingActivity.class, ScheduleFragmentActivity.class,
				RecordsWebViewActivity.class, MyexpActivity.class, FriendsActivity.class, NoticeActivity.class };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			// Each tap also closes the right menu.
			assertEquals(screens[i].getName(), started(a));
			assertFalse(RightMenuFragment.mSlidingLayer.isOpened());
		}
	}

	@Test
	public void j6_loggedOutRightMenuAsksToLogIn() {
		MainFragment a = start();
		a.findViewById(R.id.actionbar_right).performClick();
		assertTrue(waitFor(() -> a.findViewById(R.id.menu_slide_right_friend) != null, 10000));
		// When logged out, the nickname slot shows the login prompt text instead of a name.
		assertEquals(a.getString(R.string.popup_login), ((TextView) a.findViewById(R.id.sliding_nickname)).getText().toString());

		// The friend list needs a login: no screen starts, a message dialog appears, and its OK
		// button opens the login screen.
		a.findViewById(R.id.menu_slide_right_friend).performClick();
		assertEquals(null, started(a));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof MessageDialog && d.isShowing());
		d.findViewById(R.id.ok).performClick();
		assertEquals(LoginActivity.class.getName(), started(a));
	}

	@Test
	public void j7_backClosesMenusThenDoubleBackExits() {
		MainFragment a = start();
		openLnb(a);
		// The first back press only closes the open left menu.
		a.onBackPressed();
		assertFalse(LnbFragment.slidingLayer.isOpened());

		a.findViewById(R.id.actionbar_right).performClick();
		assertTrue(waitFor(() -> RightMenuFragment.mSlidingLayer != null && RightMenuFragment.mSlidingLayer.isOpened(), 10000));
		a.onBackPressed();
		assertFalse(RightMenuFragment.mSlidingLayer.isOpened());
		assertFalse(a.isFinishing());

		// With no menu open, the first back press only shows the exit toast, and a second press
		// finishes the activity.
		a.onBackPressed();
		assertEquals(a.getString(R.string.app_exit_toast_message), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void j17_memberCardAddsFriendAndAcceptsRequest() throws Exception {
		loginAlice();
		// A pending request from member 3 (state "0") makes member 3's card offer Accept instead
		// of Add.
		FriendItem fromCarol = new FriendItem();
		fromCarol.setMemberNo("3");
		fromCarol.setState("0");
		AppSettings.receivedRequests.add(fromCarol);
		MainFragment a = start();
		StaggeredGridView grid = grid(a);
		// the Grand Final (third newest) has comments by Erin (5), Carol (3) and Alice (1)
		View cell = ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter().getView(2, null, grid);

		// img_profile2 is the second comment slot of that cell, member 3.
		cell.findViewById(R.id.img_profile2).performClick();
		FriendInfoDialog carol = (FriendInfoDialog) ShadowDialog.getLatestDialog();
		Button accept = (Button) carol.findViewById(R.id.btn_add);
		assertEquals("Accept", accept.getText().toString());
		assertTrue(accept.isEnabled());
		// Accepting turns the button to Friend, sets the server relation to "1" and removes the
		// entry from receivedRequests.
		accept.performClick();
		assertTrue(waitFor(() -> "Friend".equals(accept.getText().toString()), 10000));
		assertEquals("1", relation("3"));
		assertTrue(AppSettings.receivedRequests.isEmpty());
		carol.dismiss();

		// img_profile1 is member 5, who has no relation yet, so the card offers Add. Sending the
		// request closes the dialog, and the server records "2".
		cell.findViewById(R.id.img_profile1).performClick();
		FriendInfoDialog erin = (FriendInfoDialog) ShadowDialog.getLatestDialog();
		assertEquals("Add", ((Button) erin.findViewById(R.id.btn_add)).getText().toString());
		erin.findViewById(R.id.btn_add).performClick();
		assertTrue(waitFor(() -> !erin.isShowing(), 10000));
		assertEquals("2", relation("5"));
	}

	/** Alice's relation state with a member, as the server lists it ("1" friends, "2" asked by her). */
	private String relation(String no) throws Exception {
		// Scans one list that holds every relation of member 1, returning the first matching
		// state, or null when the member is absent.
		JSONArray items = api("cmd=friends&no=1&state=-1").getJSONArray("item");
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).getString("member_no").equals(no)) {
				return items.getJSONObject(i).getString("state");
			}
		}
		return null;
	}

	@Test
	public void emptyGroupStopsTheSpinner() {
		MainFragment a = start();
		// Group 99 has no videos: the end toast must still appear, the count must be 0 and the
		// spinner must be hidden.
		a.acceptLink("99");
		assertTrue(waitFor(() -> grid(a) != null && "End of this list.".equals(ShadowToast.getTextOfLatestToast()), 10000));
		View page = a.getFragmentManager().findFragmentById(R.id.grid).getView();
		assertEquals(0, count(a));
		assertEquals(View.GONE, page.findViewById(R.id.view_progress).getVisibility());
	}

	@Test
	public void dimTapClosesRightMenu() {
		MainFragment a = start();
		a.findViewById(R.id.actionbar_right).performClick();
		// The dim view sits under the same parent as the right menu and is found through that
		// parent once it is visible.
		assertTrue(waitFor(() -> RightMenuFragment.mSlidingLayer != null
				&& a.findViewById(R.id.sliding_layout_right).getParent() != null
				&& ((View) a.findViewById(R.id.sliding_layout_right).getParent()).findViewById(R.id.bg).getVisibility() == View.VISIBLE, 10000));
		View dim = ((View) a.findViewById(R.id.sliding_layout_right).getParent()).findViewById(R.id.bg);
		dim.performClick();
		// The menu closes at once, but the dim view fades out later, so the test waits up to 5
		// seconds for GONE.
		assertFalse(RightMenuFragment.mSlidingLayer.isOpened());
		assertTrue(waitFor(() -> dim.getVisibility() == View.GONE, 5000));
	}

	@Test
	public void j26_twoButtonDialogAsksLoggedOutViewerToLogIn() {
		Intent watch = new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class).putExtra("vod_id", "sfFinal2401");
		WatchActivity w = Robolectric.buildActivity(WatchActivity.class, watch).setup().get();
		// Runs the main looper through 2 seconds of fake time so that the watch screen finishes
		// its setup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Sending while logged out shows a two-button dialog, login and later; later only
		// dismisses it.
		w.findViewById(R.id.talk_send_btn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof CustomProgressBar && d.isShowing());
		assertEquals(w.getString(R.string.popup_login), ((Button) d.findViewById(R.id.ok)).getText().toString());
		assertEquals(w.getString(R.string.later), ((Button) d.findViewById(R.id.cancel)).getText().toString());
		d.findViewById(R.id.cancel).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void menuTapAfterTheScreenResumesReopensTheSameMenu() {
		ActivityController<MainFragment> c = Robolectric.buildActivity(MainFragment.class).setup();
		MainFragment a = c.get();
		openLnb(a);
		a.onBackPressed();
		// Pause and resume must not drop or duplicate the menu: after reopening, the lnb container
		// holds exactly one child.
		c.pause().resume();
		a.findViewById(R.id.actionbar_left).performClick();
		assertTrue(waitFor(() -> LnbFragment.slidingLayer != null && LnbFragment.slidingLayer.isOpened(), 5000));
		assertEquals(1, ((android.view.ViewGroup) a.findViewById(R.id.lnb)).getChildCount());
		a.onBackPressed();
		assertFalse(LnbFragment.slidingLayer.isOpened());
	}

	@Test
	public void pullToRefreshReloadsTheFirstPage() {
		MainFragment a = start();
		VideoListFragment f = (VideoListFragment) a.getFragmentManager().findFragmentById(R.id.grid);
		android.support.v4.widget.SwipeRefreshLayout swipe = f.getView().findViewById(R.id.list);
		// Clears earlier toasts so that any end-of-list toast from the refresh would be caught.
		ShadowToast.reset();
		swipe.setRefreshing(true);
		// Calls onRefresh directly, as the swipe gesture would; the refresh is finished once the
		// spinner stops.
		f.onRefresh();
		assertTrue(waitFor(() -> !swipe.isRefreshing(), 10000));
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertEquals(10, count(a));
		// Position 1 is the first video after the header, the same one as before the refresh.
		assertEquals("sfLive2403", ((com.dorvirex.dorvirex.model.FeedItem) grid(a).getAdapter().getItem(1)).getLink());
	}

	@Test
	public void closedLeftMenuStaysClosedWhenTheScreenIsRecreated() {
		ActivityController<MainFragment> c = Robolectric.buildActivity(MainFragment.class).setup();
		openLnb(c.get());
		c.get().onBackPressed();
		SlidingLayer before = LnbFragment.slidingLayer;
		// Recreating builds a new activity and a new layer, so wait until the layer is laid out
		// (width > 0) before checking that it is still closed.
		c.recreate();
		assertTrue(waitFor(() -> LnbFragment.slidingLayer != before && LnbFragment.slidingLayer.getWidth() > 0, 10000));
		assertFalse(LnbFragment.slidingLayer.isOpened());
	}
}
