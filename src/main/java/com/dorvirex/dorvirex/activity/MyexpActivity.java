/*
 * Shows the user's experience feed as a paged list that loads more when pulled from the end.
 * onResume rebuilds the views and starts the first request, code 60, on a PageLoaderThread.
 * onResult parses each JSON reply into ExpItem objects and hands the page to UiStateHandler as
 * message 1, or schedules error message 2 after 2.5 seconds. updateUI compares the static
 * itemOffset with items.size() to tell whether the last page added anything, and that drives the
 * empty view and isUpToDate. buildRequestParams sends the same offset with a page size of 15.
 */
package com.dorvirex.dorvirex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.adapter.MyExpAdapter;
import com.dorvirex.dorvirex.app.DorviRex;
import com.dorvirex.dorvirex.app.TrackerType;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.custom.pulltorefresh.PullMode;
import com.dorvirex.dorvirex.custom.pulltorefresh.PullToRefreshListView;
import com.dorvirex.dorvirex.model.ExpItem;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.PrefManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class MyexpActivity extends Activity implements View.OnClickListener, ResultCallback {

	private static final String TAG = MyexpActivity.class.getSimpleName();

	ServerModule apiClient;
	Context context;

	/**
	 * Becomes true once a refresh adds no items, and false again after any refresh that grows the
	 * list.
	 */
	boolean isUpToDate = false;

	private RelativeLayout actionbarLeft;
	private LinearLayout myExpButton;

	RelativeLayout progressView;
	private View progressSpinner;
	LinearLayout errorView;
	private Button retryButton;
	private LinearLayout emptyView;

	PullToRefreshListView listView;
	private ListView innerListView;
	private MyExpAdapter adapter;

	/**
	 * The adapter wraps this same list, so items appended to it show up after
	 * notifyDataSetChanged.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Static, so all instances share it; initViews resets it to 0 each time views are rebuilt.
	 */
	public static int itemOffset = 0;

	private Handler handler = new UiStateHandler(this);
	
	/* FIELDS - key value */
	private boolean openedFromBottom;
	
	/**
	 * For example, the first page brings 15 items: the offset becomes 15 and isUpToDate is false.
	 * A later empty page leaves 15 equal to 15, so the list stays visible and isUpToDate turns
	 * true. If the very first page is empty, 0 equals 0 and the empty view replaces the list.
	 */
	final void updateUI(){
		System.out.println(TAG + "=>updateUI()");
		if (adapter != null) {
			adapter.notifyDataSetChanged();
			System.out.println(TAG + "=>updateUI() mExpAdapter가 널이 아님");
		} else {
			System.out.println(TAG + "=>updateUI() mExpAdapter가 널임 =_=");
		}

		// no new items since the last update: show the empty view or the list, without the footer
		if (itemOffset == items.size()) {
			listView.onRefreshComplete();
			if (itemOffset == 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			isUpToDate = true;
		} else {
			itemOffset = items.size();
			isUpToDate = false;
		}
		
		// Message 4 is posted on every update, whichever branch ran.
		handler.sendEmptyMessage(4);
	}
	
	final void startExpRequest(int requestCode) {
		new PageLoaderThread(this, requestCode).start();
	}
	
	private void initViews() {
		itemOffset = 0;

		/* actionbar */
		actionbarLeft = (RelativeLayout) findViewById(R.id.actionbar_left);
		actionbarLeft.setOnClickListener(this);
		myExpButton = (LinearLayout) findViewById(R.id.myexp);
		myExpButton.setOnClickListener(this);

		progressView = (RelativeLayout) findViewById(R.id.view_progress);
		progressSpinner = findViewById(R.id.progress);
		Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);
		// The spinner keeps rotating until the progress view is hidden.
		rotation.setRepeatCount(Animation.INFINITE);
		progressSpinner.startAnimation(rotation);

		errorView = (LinearLayout) findViewById(R.id.view_error);
		retryButton = (Button) findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(new RetryClickListener(this));

		emptyView = (LinearLayout) findViewById(R.id.empty);

		listView = (PullToRefreshListView) findViewById(R.id.myexp_listview);
		// Loading is triggered from the end of the list, both by pulling and by
		// PullRefreshListener when the last item becomes visible.
		listView.setMode(PullMode.PULL_FROM_END);

		innerListView = listView.getRefreshableView();
		registerForContextMenu(innerListView);

		adapter = new MyExpAdapter(this, items);

		listView.setAdapter(adapter);
		listView.setOnLastItemVisibleListener(new PullRefreshListener(this));

		// The first request goes out with itemOffset at 0.
		startExpRequest(60);
	}

	final ArrayList buildRequestParams() {
		ArrayList params = new ArrayList< RequestParam >();

		RequestParam param = new RequestParam();
		param.name = "no";
		// Falls back to AppSettings.getUserNo() when no user number is stored in preferences.
		param.value = PrefManager.getString("pref_user_no", AppSettings.getUserNo());
		params.add(param);

		param = new RequestParam();
		param.name = "devicemodel";
		param.value = "android";
		params.add(param);

		param = new RequestParam();
		param.name = "offset";
		// Equals the number of items already counted by updateUI, e.g. 30 after two full pages of
		// 15.
		param.value = itemOffset;
		params.add(param);

		param = new RequestParam();
		param.name = "limit";
		param.value = 15;
		params.add(param);

		return params;
	}

	private String getUserNo() {
		return PrefManager.getString("pref_user_no", AppSettings.getUserNo());
	}

	@Override
	public void onResult(int requestCode, int statusCode, Object data) {
		if (requestCode == 60) {
			if (statusCode == 1) {
				// parsed here; message 1 puts the page into items on the UI thread
				ArrayList page = new ArrayList();
				try {
					JSONObject jsonObject = new JSONObject((String) data);

					JSONArray itemArray = jsonObject.optJSONArray("item");
					if (itemArray != null) {
						for (int idx = 0; idx < itemArray.length(); idx++) {
							JSONObject object = itemArray.optJSONObject(idx);

							ExpItem item = new ExpItem();

							// Only the exact type "play" becomes type 1 with a video image.
							// Anything else, including a missing field read as an empty string,
							// becomes type 2 with a comment.
							String type = object.optString("exp_type");
							if (type.equals("play")) {
								item.setType(1);
								item.setVideoImageUrl(object.optString("video_img"));
							} else {
								item.setType(2);
								item.setComment(object.optString("member_comment"));
							}

							String no = object.optString("member_no");
							// An entry counts as from a friend whenever its member number differs
							// from the signed-in user's.
							if (getUserNo().equals(no)) {
								item.setFromFriend(false);
							} else {
								item.setFromFriend(true);
							}

							item.setLink(object.optString("link"));
							item.setTarget(object.optString("target"));
							item.setVideoTitle(object.optString("video_title"));
							item.setNickname(object.optString("member_nick"));
							item.setThumbUrl(object.optString("member_thumbid"));
							item.setTime(object.optString("str_time"));

							page.add(item);
						}

					}
					handler.obtainMessage(1, page).sendToTarget();
				} catch (JSONException e) {
					e.printStackTrace();
					// Every parse failure, like a failed status below, schedules message 2 after
					// 2500 ms instead of posting a page.
					handler.sendEmptyMessageDelayed(2, 2500);
				} catch (NullPointerException e) {
					e.printStackTrace();
					handler.sendEmptyMessageDelayed(2, 2500);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessageDelayed(2, 2500);
				}
			} else {
				handler.sendEmptyMessageDelayed(2, 2500);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(openedFromBottom){
			overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_bottom);
		}else{
			overridePendingTransition(R.anim.slide_fadein, R.anim.slide_out_to_right);
		}
	}

	@Override
	public void onClick(View target) {
		if (target == actionbarLeft) {
			onBackPressed();
		} else if (target == myExpButton) {
			// The title tap closes the screen only when it was opened from the bottom.
			if(openedFromBottom){
				onBackPressed();
				overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_bottom);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_myexp);
		
		/* Google Analytics */
		DorviRex application = (DorviRex) getApplication();
		com.google.android.gms.analytics.Tracker gaTracker = application.getTracker(TrackerType.APP_TRACKER);
		
		gaTracker.setScreenName("MyExp");
		gaTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		
		context = this;
		apiClient = new ServerModule(context, this);
		// The launching intent must carry extras, since getExtras() is dereferenced directly. A
		// missing "fromBottom" key reads as false.
		openedFromBottom = (getIntent().getExtras().getBoolean("fromBottom"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Posted before super.onPause so it is queued while the activity is still running.
		handler.sendEmptyMessage(4);
		super.onPause();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResume() {
		System.out.println(TAG + "=>onResume()");
		super.onResume();

		// Views, the adapter and the first request are rebuilt on every resume, not just once in
		// onCreate.
		initViews();
		
		handler.sendEmptyMessage(3);
	}
}
