/*
 * Robolectric tests that drive the app's friends, search, watch, my-exp, schedule, notice and
 * web-view screens against a local AppServer, then check both what the screens show and what the
 * server holds afterwards. setUp takes a server from TestSupport and clears the static AppSettings
 * login, Wi-Fi and friend state, so every test begins logged out. Tests set up and read back
 * server state through api(), which calls the JSON API directly. login() goes through the app's
 * own ServerModule, so the member is stored the way the app stores it. Replies reach the screens
 * asynchronously, so assertions poll with waitFor and a timeout in milliseconds.
 */
package com.dorvirex.dorvirex.activity;

import static com.dorvirex.dorvirex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.TestSupport;
import com.dorvirex.dorvirex.adapter.FeedAdapter;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.model.FriendItem;
import com.dorvirex.dorvirex.model.FeedItem;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppUtils;
import com.streamapp.server.AppServer;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J16, J18-J23 against the replacement server, and the faults mended in their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class ContentJobsTest {
	private AppServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// AppSettings keeps this as static state that outlives a single test, so it is reset here;
		// tests that need a member call login() themselves.
		AppSettings.setLoggedIn(false);
		AppSettings.setWifiEnabled(false);
		AppSettings.friends.clear();
		AppSettings.receivedRequests.clear();
	}

	/** Logs in with the app's own login request (52), which stores the member from the cookie. */
	private static void login(String email, String password) {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		// The password goes out as AppUtils.sha256Hex of the plain text, and the server compares
		// that string as it is with the member's stored password.
		for (String[] kv : new String[][] {{"email", email}, {"password", AppUtils.sha256Hex(password)}}) {
			RequestParam p = new RequestParam();
			p.name = kv[0];
			p.value = kv[1];
			params.add(p);
		}
		// The listener ignores every reply, and nothing waits before the check below, so the check
		// passes only if requestServer has already stored the member from the reply cookie when it
		// returns.
		new ServerModule(RuntimeEnvironment.getApplication(), (a, r, o) -> { }).requestServer(52, params);
		assertTrue(AppSettings.isLoggedIn());
	}

	private JSONObject api(String query) throws Exception {
		try (InputStream in = new URL(server.baseUrl() + "/api_v15.php?" + query + "&type=json").openStream()) {
			// The "\\A" delimiter matches only at the start of input, so next() returns the whole
			// body as one token; an empty body throws NoSuchElementException instead of giving an
			// empty object.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	/** Alice's relations as the server lists them: member_no -> state. */
	private String relations() throws Exception {
		// state=-1 matches none of 0, 1 or 2, so the server lists every relation of member 1, each
		// with its state as seen from member 1.
		JSONArray items = api("cmd=friends&no=1&state=-1").getJSONArray("item");
		ArrayList<String> l = new ArrayList<String>();
		for (int i = 0; i < items.length(); i++) {
			l.add(items.getJSONObject(i).getString("member_no") + ":" + items.getJSONObject(i).getString("state"));
		}
		// Sorting makes the result independent of the server's order, e.g. "[2:1, 3:1]" for
		// friendships with members 2 and 3.
		Collections.sort(l);
		return l.toString();
	}

	private static View row(ListView list, int position) {
		// Only laid-out rows exist as children, and child index equals adapter position only while
		// the list is at the top; if no such row appears within 5 s, this returns null.
		waitFor(() -> list.getChildCount() > position, 5000);
		return list.getChildAt(position);
	}

	private static Intent next(Activity a) {
		// Robolectric removes the intent it returns, so successive calls walk through the started
		// activities in order.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void j16_friendsListAcceptDenyDelete() throws Exception {
		// Member 5 asks member 1 directly through the API, so member 1 sees two waiting requests:
		// the one already there from member 3, and this one.
		api("cmd=friends&no=5&request=1");
		login("alice@example.com", "alice1234");
		FriendsActivity a = Robolectric.buildActivity(FriendsActivity.class).setup().get();
		ListView requests = a.findViewById(R.id.friend_wait), friends = a.findViewById(R.id.friend);
		assertTrue(waitFor(() -> requests.getAdapter().getCount() == 2 && friends.getAdapter().getCount() == 1, 10000));
		assertEquals("Bobby", ((TextView) row(friends, 0).findViewById(R.id.nick)).getText().toString());
		assertEquals("Carol", ((FriendItem) requests.getAdapter().getItem(0)).getNickname());

		// Accepting member 3's request moves that member into the friend list, hence two friends
		// once the accept toast appears.
		row(requests, 0).findViewById(R.id.accept).performClick();
		assertTrue(waitFor(() -> a.getString(R.string.toast_friend_accept).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(2, friends.getAdapter().getCount());
		// After the accept, row 0 of the request list is member 5's request, and deleting it
		// removes that relation entirely.
		row(requests, 0).findViewById(R.id.delete).performClick();
		assertTrue(waitFor(() -> requests.getAdapter().getCount() == 0, 10000));
		assertEquals("[2:1, 3:1]", relations());

		// Row 0 of the friend list is member 2, so only member 3 remains.
		row(friends, 0).findViewById(R.id.delete).performClick();
		assertTrue(waitFor(() -> friends.getAdapter().getCount() == 1, 10000));
		assertEquals("[3:1]", relations());

		// Carol ends it on her side first: the refused delete leaves the list as it is and shows no toast
		api("cmd=friends&no=3&delete=1");
		int toasts = ShadowToast.shownToastCount();
		row(friends, 0).findViewById(R.id.delete).performClick();
		// A condition that is never true turns waitFor into a plain 1.5 s wait, which gives the
		// refused reply time to arrive before the checks.
		waitFor(() -> false, 1500);
		assertEquals(1, friends.getAdapter().getCount());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void j18_searchShowsMatchesAndBannerAndOpensOne() {
		// The search_word extra starts a search at once, without typing in the box.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_word", "starfall");
		SearchActivity a = Robolectric.buildActivity(SearchActivity.class, in).setup().get();
		ListView list = a.findViewById(R.id.search_video_listview);
		assertTrue(waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0, 10000));
		assertEquals(View.VISIBLE, a.findViewById(R.id.search_banner_img).getVisibility());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertTrue(a.results.get(i).getTitle() + " " + a.results.get(i).getPlaylistTitle(),
					(a.results.get(i).getTitle() + a.results.get(i).getPlaylistTitle()).toLowerCase().contains("starfall"));
		}
		// Tapping the first result should open WatchActivity, with that result's link as the
		// vod_id extra.
		list.performItemClick(row(list, 0), 0, 0);
		Intent watch = next(a);
		assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
		assertEquals(a.results.get(0).getLink(), watch.getStringExtra("vod_id"));

		// a new word from the box
		((TextView) a.findViewById(R.id.search_edit)).setText("kart");
		a.findViewById(R.id.search_btn).performClick();
		// A first title starting with "Kart" shows that the list now holds the results for the new
		// word.
		assertTrue(waitFor(() -> a.results.size() > 0 && a.results.get(0).getTitle().startsWith("Kart"), 10000));
	}

	@Test
	public void j19_watchPlaysListsRelatedSwitchesAndPostsComment() throws Exception {
		login("alice@example.com", "alice1234");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class).putExtra("vod_id", "sfFinal2401");
		WatchActivity a = Robolectric.buildActivity(WatchActivity.class, in).setup().get();
		assertTrue(waitFor(() -> a.talkList.size() == 4 && a.videoList.size() > 1, 10000));
		// youtubeFragment.video is the id last passed to the player's loadVideo, so this shows the
		// screen started the vod_id it was given.
		assertEquals("sfFinal2401", a.youtubeFragment.video);
		assertEquals("Starfall Pro League Grand Final", ((TextView) a.findViewById(R.id.detail_youtube_title)).getText().toString());

		// related videos: the tab, then another video
		a.findViewById(R.id.detail_video).performClick();
		ListView related = a.findViewById(R.id.video_listview);
		assertTrue(waitFor(() -> related.isShown() && related.getChildCount() > 1, 5000));
		String other = ((com.dorvirex.dorvirex.model.VideoItem) a.videoList.get(1)).getLink();
		// Tapping row 1 should load that related video into the same player, which the wait below
		// checks.
		related.performItemClick(related.getChildAt(1), 1, 1);
		assertTrue(waitFor(() -> other.equals(a.youtubeFragment.video), 10000));

		// talk: post a comment and see it in the list
		a.findViewById(R.id.detail_talk).performClick();
		((TextView) a.findViewById(R.id.talk_edit)).setText("Nice one");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps within 1 s of the last are ignored
		a.findViewById(R.id.talk_send_btn).performClick();
		assertTrue(waitFor(() -> a.talkList.size() > 0
				&& "Nice one".equals(((com.dorvirex.dorvirex.model.TalkItem) a.talkList.get(a.talkList.size() - 1)).getComment()), 10000));
		// The edit box is emptied once the comment has been posted.
		assertEquals("", ((TextView) a.findViewById(R.id.talk_edit)).getText().toString());
		// The comment is stored under the video switched to, not the one the screen opened with;
		// seq=-1 asks for the latest comments without a cut-off.
		assertTrue(api("cmd=detail_talk&yv=" + other + "&seq=-1").toString().contains("Nice one"));
	}

	@Test
	public void j19_imageModeShowsTheImage() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class)
				.putExtra("img_id", "img-sf-0001").putExtra("img_url", server.baseUrl() + "/img/v4.png");
		WatchActivity a = Robolectric.buildActivity(WatchActivity.class, in).setup().get();
		// The img_id and img_url extras put the screen in image mode: the picture shows and the
		// YouTube box is hidden, yet the related list still loads.
		assertEquals(View.VISIBLE, a.findViewById(R.id.thumb_img).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.box_youtube).getVisibility());
		assertTrue(waitFor(() -> a.videoList.size() > 0, 10000));
	}

	@Test
	public void j20_myExpListsEntriesAndLoadsMore() throws Exception {
		for (int i = 0; i < 12; i++) {
			// The comments are posted as member 1 straight through the API, with no login, so
			// there are more events than fit on one page.
			api("cmd=talk&no=1&yv=sfSemi2402&comment=c" + i);
		}
		login("alice@example.com", "alice1234");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), MyexpActivity.class).putExtra("fromBottom", false);
		ActivityController<MyexpActivity> c = Robolectric.buildActivity(MyexpActivity.class, in).setup();
		MyexpActivity a = c.get();
		assertTrue(waitFor(() -> a.items.size() >= 15, 10000));
		// The list is a pull-to-refresh wrapper; the inner ListView is the one whose selection and
		// footer count matter.
		ListView inner = (ListView) a.listView.getRefreshableView();
		// Selecting the last row scrolls to the end of the list, which should load the next page.
		inner.setSelection(a.items.size() - 1);
		// 12 posted + 4 talk + 2 plays of Alice and her friend Bob
		assertTrue(waitFor(() -> a.items.size() == 18, 10000));
		assertEquals(View.GONE, a.findViewById(R.id.view_progress).getVisibility());
		// scrolled to the end of the whole list, the "Loading..." footer goes; left for a row and back, the
		// list reloads and shows each event once
		for (int n = 18; n <= 20; n++) {
			// The lambda needs an effectively final copy of the loop counter.
			int events = n;
			assertTrue(waitFor(() -> {
				// The selection is set again on every poll, so the end-of-list handling runs after
				// each page arrives.
				inner.setSelection(a.items.size() - 1);
				return a.isUpToDate && a.items.size() == events && inner.getFooterViewsCount() == 0;
			}, 10000));
			// One new comment per round, so after the reload the next round expects one more
			// event: 18, then 19, then 20.
			api("cmd=talk&no=1&yv=sfSemi2402&comment=again" + n);
			c.pause().stop().restart().start().resume();
		}
	}

	@Test
	public void j21_schedulePagerShowsMonthAndPages() {
		ScheduleFragmentActivity a = Robolectric.buildActivity(ScheduleFragmentActivity.class).setup().get();
		TextView date = a.findViewById(R.id.text_date);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added before calling getMonthName.
		assertEquals(AppUtils.getMonthName(c.get(Calendar.MONTH) + 1) + " " + c.get(Calendar.YEAR), date.getText().toString());
		a.findViewById(R.id.layout_next).performClick();
		waitFor(() -> false, 300);
		// Moving to the 1st first means adding a month lands on the first of the next month;
		// December rolls over to January of the next year.
		c.set(Calendar.DATE, 1);
		c.add(Calendar.MONTH, 1);
		assertEquals(AppUtils.getMonthName(c.get(Calendar.MONTH) + 1) + " " + c.get(Calendar.YEAR), date.getText().toString());
		// Page 13 after one step forward means the pager opens on page 12 for the current month.
		assertEquals(13, ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager_schedule)).getCurrentItem());
	}

	@Test
	public void j22_noticeOpensPagesAndInquiry() {
		NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		String[][] rows = {{"notice", "Notice"}, {"faq", "FAQ"}, {"event", "Event"}};
		int[] ids = {R.id.setting_notice, R.id.setting_faq, R.id.setting_event};
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			// Each click's intent is taken off the queue before the next row is clicked, so every
			// check sees only the intent from its own row.
			Intent page = next(a);
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			assertTrue(page.getStringExtra("webview_url").endsWith("cmd=" + rows[i][0]));
			assertEquals(rows[i][1], page.getStringExtra("title"));
		}
		a.findViewById(R.id.setting_query).performClick();
		assertEquals(SubmitInquiry.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void j23_webPageLoadsAndClosesProgress_andRecordsPage() {
		String url = server.baseUrl() + "/page.html";
		Intent in = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("webview_url", url).putExtra("title", "Notice");
		ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, in).setup();
		WebViewActivity a = c.get();
		WebView web = a.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals("Notice", ((TextView) a.findViewById(R.id.exp)).getText().toString());
		assertTrue(a.dialog.isShowing());
		// Robolectric's WebView loads nothing, so the test calls the activity's own
		// WebViewClient.onPageFinished, which should dismiss the progress dialog.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		waitFor(() -> !a.dialog.isShowing(), 2000);
		assertFalse(a.dialog.isShowing());
		// Pausing and resuming the activity must resume the web view, and destroying the activity
		// must destroy it.
		c.pause().resume();
		assertTrue(shadowOf(web).wasOnResumeCalled());
		c.pause().stop().destroy();
		assertTrue(shadowOf(web).wasDestroyCalled());

		// RecordsWebViewActivity needs no extras: it supplies its own page and title.
		RecordsWebViewActivity r = Robolectric.buildActivity(RecordsWebViewActivity.class).setup().get();
		assertEquals("http://wiki.sample-site.example/index.php/Records", shadowOf((WebView) r.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("Records", ((TextView) r.findViewById(R.id.exp)).getText().toString());
	}

	@Test
	public void feedCellShowsShortDurationWithTwoDigitSeconds() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FeedItem v = new FeedItem();
		v.setImageUrl(server.baseUrl() + "/img/v1.png");
		v.setTarget("inapp_vod_youtube");
		v.setDuration(5);
		ArrayList<FeedItem> items = new ArrayList<FeedItem>(Collections.singletonList(v));
		View cell = new FeedAdapter(a, R.layout.item_staggered_grid_list, items).getView(0, null, new FrameLayout(a));
		// 5 seconds shows as "0:05": minutes without padding, seconds always two digits.
		assertEquals("0:05", ((TextView) cell.findViewById(R.id.duration)).getText().toString());
	}

	@Test
	public void relatedHighlightIsOnThePlayingVideoWhereverTheListPutsIt() throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class).putExtra("vod_id", "sfSemi2402");
		WatchActivity a = Robolectric.buildActivity(WatchActivity.class, in).setup().get();
		// Waits for the screen's own detail reply (three videos), so that reply cannot arrive
		// after the one fed in below and overwrite it.
		assertTrue(waitFor(() -> a.videoList.size() == 3, 10000));
		a.findViewById(R.id.detail_video).performClick();
		// a related list that does not put the playing video first, as the app's reply 2212 carries it
		JSONArray videos = new JSONArray();
		for (String link : new String[] {"sfFinal2401", "sfSemi2402", "sfLive2403"}) {
			videos.put(new JSONObject().put("target", "inapp_vod_youtube").put("link", link).put("img", server.baseUrl() + "/img/v1.png")
					.put("title", link).put("playlist_title", "Starfall League Season").put("ptime", "2026-12-05 19:00:00"));
		}
		// The playing video sfSemi2402 goes in detail_video and is placed second in the video
		// list.
		JSONObject item = new JSONObject().put("detail_video", new JSONArray().put(videos.get(1))).put("video", videos);
		// Hands the reply to onResult as if it had come back for request 2212 with result 1, with
		// no network involved.
		a.onResult(2212, 1, new JSONObject().put("item", item).toString());
		ListView related = a.findViewById(R.id.video_listview);
		assertTrue(waitFor(() -> related.getChildCount() == 3
				&& "sfFinal2401".equals(((TextView) related.getChildAt(0).findViewById(R.id.item_playlist_title)).getText().toString()), 5000));
		// Only row 1, the playing video, gets the highlight colour; the rows before and after it
		// stay white.
		assertEquals(0xFFFFFFFF, color(related.getChildAt(0)));
		assertEquals(0xFFBBDEFB, color(related.getChildAt(1)));
		assertEquals(0xFFFFFFFF, color(related.getChildAt(2)));
	}

	@Test
	public void loggedOutCommentPromptsLoginAndOpensIt() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), WatchActivity.class).putExtra("vod_id", "sfFinal2401");
		WatchActivity a = Robolectric.buildActivity(WatchActivity.class, in).setup().get();
		((TextView) a.findViewById(R.id.talk_edit)).setText("hello");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		a.findViewById(R.id.talk_send_btn).performClick();
		// When logged out, sending a comment shows a dialog whose OK button should open
		// LoginActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
	}

	private static int color(View row) {
		// Expects each row's background to be a GradientDrawable, otherwise the cast throws; the
		// default colour of its ColorStateList is what gets compared.
		return ((GradientDrawable) row.getBackground()).getColor().getDefaultColor();
	}
}
