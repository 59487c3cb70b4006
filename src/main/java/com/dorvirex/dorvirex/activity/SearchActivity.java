/*
 * Runs a video search screen whose query is first taken from the starting intent and later from
 * the search box. When the query is present, initViews starts a background load with request code
 * 61. onResult parses the JSON reply for that code off the UI thread and passes the parsed list to
 * the handler. The results field is shared with the list adapter, and searchWord feeds
 * buildSearchParams, so both must be set before a load runs. Tapping a row opens WatchActivity
 * with extras chosen by that row's target.
 */
package com.dorvirex.dorvirex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.adapter.PlaylistItemAdapter;
import com.dorvirex.dorvirex.app.DorviRex;
import com.dorvirex.dorvirex.app.TrackerType;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.dorvirex.dorvirex.model.VideoItem;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ResultCallback {

	private final static String TAG = SearchActivity.class.getSimpleName();
	Context context;
	ServerModule requester;
	private RelativeLayout backLayout;
	private TextView titleView;
	RelativeLayout progressLayout;
	private ProgressBar progressBar;
	DynamicHeightImageView bannerImage;
	EditText searchEdit;
	private Button searchButton;
	private String pendingText;
	private String pendingUrl;
	/**
	 * Set only by onResult: the banner address when the reply counts exactly one banner, otherwise
	 * the empty string.
	 */
	String bannerUrl;

	TextView emptyMessage;
	ListView resultList;
	PlaylistItemAdapter resultAdapter;
	/**
	 * Holds the intent extra at first, then the search box text after each button tap, and is sent
	 * as the q parameter.
	 */
	private String searchWord;
	/**
	 * The handler is sent message 1 when the search button is tapped, 2 after a response is
	 * parsed, and 10 when it fails to parse or two seconds after a non-success result.
	 */
	private Handler handler = new SearchHandler(this);

	/**
	 * The adapter is built on this same list instance, so message 2 fills it in place. Replacing
	 * the list instead of clearing it would detach it from the adapter.
	 */
	ArrayList<VideoItem> results = new ArrayList<VideoItem>();

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.actionbar_left);
		backLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.exp);
		titleView.setText(R.string.search);
		progressLayout = (RelativeLayout) findViewById(R.id.view_progress);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		// The rotate animation repeats without end, so the spinner keeps turning whenever
		// progressLayout is shown.
		Animation rotateAnimation = AnimationUtils.loadAnimation(context,
				R.anim.rotate);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		progressBar.startAnimation(rotateAnimation);

		bannerImage = (DynamicHeightImageView) findViewById(R.id.search_banner_img);
		bannerImage.setOnClickListener(this);
		// The banner and the result list both start hidden and are shown only when a reply
		// arrives.
		bannerImage.setVisibility(View.GONE);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setText(searchWord);
		searchEdit.setOnEditorActionListener(this);

		searchButton = (Button) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		emptyMessage = (TextView) findViewById(R.id.msg_noresult);
		resultList = (ListView) findViewById(R.id.search_video_listview);
		resultAdapter = new PlaylistItemAdapter(context, results);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(this);
		resultList.setVisibility(View.GONE);
		// Null or empty both count as no query: an intent without search_word shows the prompt,
		// while "abc" starts a load.
		if(searchWord == null || searchWord.equals("") || searchWord.length() == 0) {
			progressLayout.setVisibility(View.INVISIBLE);
			emptyMessage.setVisibility(View.VISIBLE);
			emptyMessage.setText("Search a game!");
		} else {
			// 61 is the request code that onResult switches on; any other code would be ignored
			// there.
			loadSearchResults(61);
		}
	}

	/**
	 * Each call starts its own SearchLoadThread, so repeated calls run in parallel.
	 */
	final void loadSearchResults(int requestCode) {
		new SearchLoadThread(this, requestCode).start();
	}

	/**
	 * results is cleared before it is dropped, so the adapter built on it is left holding an empty
	 * list.
	 */
	private void releaseViews() {
		backLayout = null;
		titleView = null;
		bannerImage.setBackground(null);
		bannerImage = null;
		searchEdit = null;
		searchButton = null;
		pendingText = null;
		pendingUrl = null;
		bannerUrl = null;
		resultList = null;
		resultAdapter = null;
		results.clear();
		results = null;
		searchWord = null;
		System.gc();
	}

	/**
	 * Builds the three request pairs cmd, devicemodel and q in that order; q reads searchWord at
	 * call time.
	 */
	final ArrayList buildSearchParams() {

		ArrayList params = new ArrayList();
		RequestParam param;

		param = new RequestParam();
		param.name = "cmd";
		param.value = "search_video_list";
		params.add(param);

		param = new RequestParam();
		param.name = "devicemodel";
		param.value = "android";
		params.add(param);

		param = new RequestParam();
		param.name = "q";
		param.value = searchWord;
		params.add(param);
		return params;
	}

	@Override
	public void onResult(int type, int result, Object obj) {
		// Only request code 61 is handled; other codes fall through with no effect.
		switch (type) {
		case 61:
			switch (result) {
			// Result 1 is the only success code; any other result sends message 10 after a 2000 ms
			// delay.
			case 1:
				// Parsed into found here; message 2 puts it into results on the UI thread. Any
				// exception below ends parsing and sends message 10 instead of message 2.
				ArrayList<VideoItem> found = new ArrayList<VideoItem>();
				try {
					JSONObject json = new JSONObject((String) obj);

					// The banner shows only when the count is exactly the string "1". Any other
					// value sets bannerUrl to "", and message 2 then hides it.
					if (json.optString("total_banner_count").equals("1")) {
						bannerUrl = json.optString("banner");
					} else {
						bannerUrl = "";
					}

					// optString returns "" for a missing count, which is not "0", so the video
					// array is still read. If that array is absent, playlists is null and the
					// NullPointerException below sends message 10.
					if (!json.optString("total_video_count").equals("0")) {
						JSONArray playlists = json.optJSONArray("video");

						for (int i = 0; i < playlists.length(); i++) {
							VideoItem item = new VideoItem();
							// A non-object entry gives null here. The resulting exception discards
							// every item already parsed, because found is never sent.
							JSONObject current = playlists.optJSONObject(i);
							// Missing keys in an entry become empty strings through optString
							// rather than failing.
							item.setTarget(current.optString("target"));
							item.setLink(current.optString("link"));
							item.setImageUrl(current.optString("img"));
							item.setTitle(current.optString("title"));
							item.setPlaylistTitle(current
									.optString("playlist_title"));
							item.setTime(current.optString("str_time"));
							found.add(item);
						}
					}

					handler.obtainMessage(2, found).sendToTarget();
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(10);
				} catch (NullPointerException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(10);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(10);
				}
				break;

			default:
				handler.sendEmptyMessageDelayed(10, 2000L);
				break;
			}
			break;

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_fadeout, R.anim.nothing);
	}

	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			onBackPressed();
		} else if (v == bannerImage) {
			// banner clicks are ignored
		} else if (v == searchButton) {
			emptyMessage.setVisibility(View.INVISIBLE);
			progressLayout.setVisibility(View.VISIBLE);
			// searchWord is updated before message 1 is posted, so whatever handles that message
			// sees the new text.
			searchWord = searchEdit.getText().toString();
			handler.sendEmptyMessage(1);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		com.google.android.gms.analytics.Tracker t = ((DorviRex) getApplication())
				.getTracker(TrackerType.APP_TRACKER);
		t.setScreenName("Search");
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		context = this;
		requester = new ServerModule(context, this);
		// getExtras() requires the starting intent to carry extras. A missing search_word key
		// leaves searchWord null, which leads to the prompt.
		searchWord = (String) getIntent().getExtras().get("search_word");
		// initViews must run after searchWord is set, because it fills the search box and decides
		// whether to load.
		initViews();
	}

	@Override
	protected void onDestroy() {
		releaseViews();
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		boolean handled = false;
		if (v == searchEdit) {
			// Done is routed through performClick so it follows the same path as a tap on the
			// button.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				searchButton.performClick();
			}
			// Every editor action on the search box is reported as consumed, not only Done.
			handled = true;
		}
		return handled;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent intent = new Intent(SearchActivity.this, WatchActivity.class);
		// position indexes results directly. A target of "img" sends the link and image address as
		// img_id and img_url; any other target sends the link as vod_id.
		if (results.get(position).getTarget().equals("img")) {
			intent.putExtra("img_id", results
					.get(position).getLink());
			intent.putExtra("img_url", results
					.get(position).getImageUrl());
		} else {
			intent.putExtra("vod_id", results
					.get(position).getLink());
		}
		startActivity(intent);
	}
}
