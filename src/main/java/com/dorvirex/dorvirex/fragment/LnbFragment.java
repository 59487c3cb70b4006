/*
 * Side menu that loads game groups and their child groups from the server, shows them in an
 * ExpandableListView on a sliding layer, and lets the user search and subscribe to child groups.
 * Each request runs on a new LnbDataThread through ServerModule. onResult parses the reply and
 * posts messages to LnbHandler, which refills the shared groups and childMap in place and
 * refreshes the adapter. Subscription ids (56) must arrive before the menu (55) is parsed, because
 * children are only marked from that list. A subscribe or unsubscribe (57/58) therefore chains 56,
 * then 55.
 */
package com.dorvirex.dorvirex.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.activity.SearchActivity;
import com.dorvirex.dorvirex.adapter.GroupedListAdapter;
import com.dorvirex.dorvirex.adapter.ToggleListener;
import com.dorvirex.dorvirex.common.AppLog;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.custom.slideside.OnSlideListener;
import com.dorvirex.dorvirex.custom.slideside.SlidingLayer;
import com.dorvirex.dorvirex.model.LnbItem;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppUtils;
import com.dorvirex.dorvirex.util.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LnbFragment extends Fragment implements View.OnClickListener,
		ResultCallback, OnSlideListener {
	/**
	 * Static so the listener classes can reach it; each onCreateView replaces it with the newly
	 * inflated layer, and onDestroyView clears it.
	 */
	public static SlidingLayer slidingLayer;
	static final String TAG = LnbFragment.class.getSimpleName();
	Button searchButton;
	/**
	 * Group id of the latest subscribe toggle. LnbDataThread copies it when it is created, so it
	 * must be set before requestData.
	 */
	String selectedId;
	Context context;
	/**
	 * Built in onAttach. Android attaches before onCreate, so the requests started in onCreate
	 * find it ready.
	 */
	ServerModule dataRequester;
	RelativeLayout progressView;
	LinearLayout errorView;
	GroupedListAdapter lnbAdapter;
	ExpandableListView lnbListView;
	/**
	 * Top-level LnbItem entries handed to the adapter in onCreateView. LnbHandler clears and
	 * refills this same instance rather than assigning a new list.
	 */
	ArrayList groups = new ArrayList();
	private ArrayList selectedGroups = new ArrayList();
	/**
	 * Maps each group title to its child list. Titles are the keys, so if two groups share a
	 * title, the later group's children overwrite the earlier ones.
	 */
	HashMap childMap = new HashMap();
	/**
	 * Ids the user subscribes to. Reply 56 fills it, and parsing of reply 55 reads it to mark
	 * children.
	 */
	private ArrayList subscribedGroupIds = new ArrayList();
	private EditText searchEditText;
	private Button retryButton;
	private View progressSpinner;
	private FrameLayout backgroundView;
	private ToggleListener subscribeChangeListener = new SubscribeChangeListener(
			this);
	private GroupSelectListener groupSelectListener = new GroupSelectListener(
			this);

	FlagCallback parentCallback = new ParentCallbackProxy(this);
	private ExpandableListView.OnGroupExpandListener groupExpandListener = new GroupExpandListener(
			this);
	private ExpandableListView.OnGroupCollapseListener groupCollapseListener = new GroupCollapseListener(
			this);
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the fragment, so
	 * messages are handled there.
	 */
	private Handler handler = new LnbHandler(this);

	// groupId is the id selected when the request was started.
	ArrayList buildAddRequest(String groupId) {
		// Yields cmd=subscribe, no=user number (AppSettings.getUserNo() is the fallback given to
		// PrefManager), and add=groupId.
		ArrayList params = new ArrayList();
		RequestParam cmdParam = new RequestParam();
		cmdParam.name = "cmd";
		cmdParam.value = "subscribe";
		params.add(cmdParam);
		RequestParam userParam = new RequestParam();
		userParam.name = "no";
		userParam.value = PrefManager.getString("pref_user_no",
				AppSettings.getUserNo());
		params.add(userParam);
		RequestParam addParam = new RequestParam();
		addParam.name = "add";
		addParam.value = groupId;
		params.add(addParam);
		return params;
	}

	/**
	 * Acts only when hide is true. It hides the error, progress and background views and makes the
	 * background unclickable, so a hidden dim layer no longer catches taps. It also hides the
	 * keyboard.
	 */
	private void setLayoutVisible(boolean hide) {
		if (hide) {
			this.errorView.setVisibility(8);
			this.progressView.setVisibility(8);
			this.backgroundView
					.setBackgroundResource(R.drawable.transcolordrawable);
			this.backgroundView.setClickable(false);
			this.backgroundView.setVisibility(8);
			AppUtils.hideKeyboard(this.context, this.searchEditText);
		}
	}

	// groupId is the id selected when the request was started.
	ArrayList buildDeleteRequest(String groupId) {
		// Matches buildAddRequest, except the group id goes under del instead of add.
		ArrayList params = new ArrayList();
		RequestParam cmdParam = new RequestParam();
		cmdParam.name = "cmd";
		cmdParam.value = "subscribe";
		params.add(cmdParam);
		RequestParam userParam = new RequestParam();
		userParam.name = "no";
		userParam.value = PrefManager.getString("pref_user_no",
				AppSettings.getUserNo());
		params.add(userParam);
		RequestParam deleteParam = new RequestParam();
		deleteParam.name = "del";
		deleteParam.value = groupId;
		params.add(deleteParam);
		return params;
	}

	/**
	 * Returns at once. The reply comes back through onResult, the ResultCallback handed to
	 * ServerModule in onAttach.
	 */
	void requestData(int type) {
		new LnbDataThread(this, type).start();
	}

	/**
	 * cmd=subscribe with only the user number and neither add nor del. This is the form request 56
	 * uses to fetch current subscriptions.
	 */
	final ArrayList buildBookmarkRequest() {
		ArrayList params = new ArrayList();
		RequestParam cmdParam = new RequestParam();
		cmdParam.name = "cmd";
		cmdParam.value = "subscribe";
		params.add(cmdParam);
		RequestParam userParam = new RequestParam();
		userParam.name = "no";
		userParam.value = PrefManager.getString("pref_user_no",
				AppSettings.getUserNo());
		params.add(userParam);
		return params;
	}

	/**
	 * The menu request carries no user number. Subscribed marks are applied locally from
	 * subscribedGroupIds.
	 */
	final ArrayList buildLnbRequest() {
		ArrayList params = new ArrayList();
		RequestParam cmdParam = new RequestParam();
		cmdParam.name = "cmd";
		cmdParam.value = "lnb";
		params.add(cmdParam);
		return params;
	}

	/**
	 * Requires a live view: slidingLayer is null before onCreateView and after onDestroyView.
	 */
	public void openMenu() {
		this.backgroundView.setVisibility(View.VISIBLE);
		slidingLayer.openLayer(true);
	}

	@Override
	public void onSlideChanged(int offset) {
		// Above 200, for example 250, the background dims and becomes clickable, so a tap outside
		// closes the menu through onClick. At 200 or less, for example 150, setLayoutVisible(true)
		// removes it.
		if (offset > 200) {
			this.backgroundView.setBackgroundResource(R.drawable.dim);
			this.backgroundView.setClickable(true);
			this.backgroundView.setVisibility(0);
			return;
		}
		setLayoutVisible(true);
	}

	// 55: menu list, 56: subscribed groups, 57: subscribe, 58: unsubscribe
	@Override
	public void onResult(int type, int resultCode, Object data) {
		if (type == 56) {
			if (resultCode == 1) {
				AppLog.logWarn(TAG, "bookmark" + data.toString());
				// Cleared first so that ids unsubscribed since the last reply drop out. If item is
				// missing, the NullPointerException is caught and the list stays empty.
				this.subscribedGroupIds.clear();
				try {
					JSONArray arr = new JSONObject((String) data)
							.optJSONArray("item");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject item = arr.optJSONObject(i);
						this.subscribedGroupIds.add(item.optString("group_id"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Message 2 then requests the menu (55), so children are marked from the refreshed
				// ids.
				this.handler.sendEmptyMessage(2);
			} else {
				// Any result code other than 1 shows the error view after 3000 ms through message
				// 10; the same holds for 55, 57 and 58.
				this.handler.sendEmptyMessageDelayed(10, 3000L);
			}
		} else if (type == 57) {
			if (resultCode == 1) {
				// 56 refreshes the subscriptions; its reply reloads the menu (55).
				requestData(56);
			} else {
				this.handler.sendEmptyMessageDelayed(10, 3000L);
			}
		} else if (type == 58) {
			if (resultCode == 1) {
				requestData(56);
			} else {
				this.handler.sendEmptyMessageDelayed(10, 3000L);
			}
		} else if (type == 55) {
			if (resultCode == 1) {
				// Parsed into new lists that message 1 swaps in on the UI thread; a parse error
				// partway keeps the groups read so far, and message 1 shows them anyway.
				ArrayList groups = new ArrayList();
				HashMap childMap = new HashMap();
				try {
					JSONArray array = new JSONObject((String) data)
							.optJSONArray("item");
					for (int i = 0; i < array.length(); i++) {
						LnbItem group = new LnbItem();
						group.setGame(true);
						JSONObject obj = array.optJSONObject(i);
						group.setTitle(obj.optString("game_title"));
						group.setImageUrl(obj.optString("game_img"));
						groups.add(group);
						// A group without second_lnb gets an empty child list.
						JSONArray children = obj.optJSONArray("second_lnb");
						ArrayList childList = new ArrayList();
						for (int j = 0; children != null && j < children.length(); j++) {
							LnbItem child = new LnbItem();
							child.setGame(false);
							JSONObject childObject = children.optJSONObject(j);
							child.setTitle(childObject
									.optString("group_title"));
							child.setGroupId(childObject
									.optString("group_id"));
							// Reads the ids from the latest 56 reply. If 55 is answered before any
							// 56, no child is marked.
							if (this.subscribedGroupIds
									.contains(childObject.optString("group_id"))) {
								child.setSubscribed(true);
							}
							childList.add(child);
						}
						// Index i matches the group added in this iteration, since exactly one
						// group is appended per pass.
						childMap.put(
								((LnbItem) groups.get(i))
										.getTitle(), childList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.handler.obtainMessage(1, new Object[] { groups, childMap }).sendToTarget();
			} else {
				this.handler.sendEmptyMessageDelayed(10, 3000L);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Application context, used for the requester, the animation and the keyboard, so none of
		// them holds on to the activity.
		this.context = activity.getApplicationContext();
		this.dataRequester = new ServerModule(this.context, this);
		super.onAttach(activity);
	}

	@Override
	public void onClick(View view) {
		// Retry reloads only the menu (55), not the subscription ids.
		if (view == this.retryButton) {
			this.progressView.setVisibility(0);
			this.errorView.setVisibility(8);
			requestData(55);
		} else {
			if (view == this.backgroundView) {
				// A tap on the dim background closes the menu only if it is open; setLayoutVisible
				// then removes the dimming.
				if (slidingLayer.isOpened()) {
					slidingLayer.closeLayer(true);
					setLayoutVisible(true);
				}
				return;
			}
			// Closes the menu and hides the keyboard, then sends the typed text to SearchActivity
			// as search_word and clears the field. The text may be empty.
			if (view == this.searchButton) {
				slidingLayer.closeLayer(true);
				AppUtils.hideKeyboard(this.context, this.searchEditText);
				String searchWord = this.searchEditText.getText().toString();
				Intent intent = new Intent(getActivity(),
						SearchActivity.class);
				intent.putExtra("search_word", searchWord);
				startActivity(intent);
				this.searchEditText.setText("");
			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Logged-in users fetch subscriptions (56) first, and that reply chains the menu (55);
		// guests load the menu directly. This runs before any view exists, so LnbHandler checks
		// the views for null before using them.
		if (PrefManager.getBoolean("pref_user_is_login", false))
			requestData(56);
		else {
			requestData(55);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.a_lnb, container,
				false);
		this.errorView = (LinearLayout) view.findViewById(R.id.view_error);
		this.retryButton = (Button) view.findViewById(R.id.btn_retry);
		this.retryButton.setOnClickListener(this);
		this.progressView = (RelativeLayout) view.findViewById(R.id.view_progress);
		this.progressSpinner = view.findViewById(R.id.progress);
		Animation rotateAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.rotate);
		// -1 is Animation.INFINITE, so the spinner keeps rotating while the progress view is
		// shown.
		rotateAnimation.setRepeatCount(-1);
		this.progressSpinner.startAnimation(rotateAnimation);
		this.backgroundView = ((FrameLayout) view.findViewById(R.id.bg));
		this.backgroundView.setOnClickListener(this);
		slidingLayer = (SlidingLayer) view
				.findViewById(R.id.sliding_layout_left);
		slidingLayer.setStickTo(-2);
		slidingLayer.setShadowSizeRes(R.dimen.shadow_size);
		slidingLayer.setShadowDrawable(R.drawable.shadow_main_sideslide);
		slidingLayer.setOnScrollListener(this);
		this.lnbListView = ((ExpandableListView) view
				.findViewById(R.id.lnb_listview));
		// Wraps the fragment's own groups and childMap. Data that arrived before this view was
		// created is already in them.
		this.lnbAdapter = new GroupedListAdapter(context, groups,
				childMap);
		this.lnbListView.setOnGroupExpandListener(groupExpandListener);
		this.lnbListView.setOnGroupCollapseListener(groupCollapseListener);
		this.lnbAdapter.setToggleListener(this.subscribeChangeListener);
		this.lnbAdapter.setSelectListener(this.groupSelectListener);
		this.lnbListView.setAdapter(this.lnbAdapter);
		slidingLayer.openLayer(true);
		this.searchEditText = ((EditText) view
				.findViewById(R.id.edit_searchbar));
		this.searchEditText
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		this.searchButton = ((Button) view.findViewById(R.id.btn_search));
		this.searchButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Drops the static reference to this view's layer. openMenu and the listener classes need
		// a new onCreateView before they use it again.
		slidingLayer = null;
		super.onDestroyView();
	}
}
