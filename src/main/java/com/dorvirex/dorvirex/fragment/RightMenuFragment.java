/*
 * Builds and drives a right-side sliding menu: onCreateView inflates the layout, wires each row to
 * onClick, fills the header from saved login preferences and opens the layer. Most clicks close
 * the layer and start an activity. Home and the visibility report go through relay objects to the
 * host activity, so the host must implement StringCallback and StatusCallback, and it must be a
 * MainFragment for the logout dialog, or the casts fail. A dim backdrop follows the slide offset,
 * and onResume rereads the login state so changes made in other screens appear.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.activity.FriendsActivity;
import com.dorvirex.dorvirex.activity.LoginActivity;
import com.dorvirex.dorvirex.activity.MyexpActivity;
import com.dorvirex.dorvirex.activity.NoticeActivity;
import com.dorvirex.dorvirex.activity.ProfileEditActivity;
import com.dorvirex.dorvirex.activity.RecordsWebViewActivity;
import com.dorvirex.dorvirex.activity.ScheduleFragmentActivity;
import com.dorvirex.dorvirex.activity.SettingActivity;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.custom.slideside.OnSlideListener;
import com.dorvirex.dorvirex.custom.slideside.SlidingLayer;
import com.dorvirex.dorvirex.util.PrefManager;

import java.util.ArrayList;

public class RightMenuFragment extends Fragment implements View.OnClickListener, OnSlideListener {
	
	@SuppressWarnings("unused")
	private static final String TAG = RightMenuFragment.class.getSimpleName();
	
	private TextView mMail, mNickname;
	private LinearLayout mEdit, mHome, mSchedule, mRecords, mActivity, mFriend, mNotice;
	private ImageView mSetting;
	private ArrayList mMenuItems = new ArrayList();
	private ArrayList mMenuEntries = new ArrayList();
	/**
	 * Static, so every instance shares the layer and it stays reachable after this fragment's view
	 * is gone; showMenu and onClick act on the layer from the most recently created view.
	 */
	public static SlidingLayer mSlidingLayer;
	private Context mAppContext;
	FrameLayout mDimBg;
	/**
	 * The relays hold this fragment and look up the activity at call time, so they only reach the
	 * host while the fragment is attached.
	 */
	private StringCallback menuCallback = new MenuActionRelay(RightMenuFragment.this);	
	StatusCallback visibilityCallback = new MenuVisibilityRelay(RightMenuFragment.this);
	private NetworkImageView mImgProfile;
	private View mProfileBg;
	
	/**
	 * Created with the fragment, so it posts to the looper of the thread that builds it;
	 * onCreateView uses it to report visibility after the view is returned.
	 */
	private Handler messageHandler = new MenuMessageHandler(RightMenuFragment.this);	

	/**
	 * Does nothing when passed false; otherwise makes the backdrop transparent, non-clickable and
	 * gone, so touches reach what lies beneath it.
	 */
	void hideDim(boolean isRightOpened) {
		if(isRightOpened) {
			mDimBg.setBackgroundResource(R.drawable.transcolordrawable);
			mDimBg.setClickable(false);
			mDimBg.setVisibility(View.GONE);
		}
	}
	/**
	 * Logged-in users see their nickname and either a Facebook note or their email. The profile
	 * image is loaded only for a non-empty URL, so with an empty URL its visibility is left as it
	 * was. Logged-out users get the login prompt and the image hidden.
	 */
	private void refreshLoginState() {
		final boolean isAuto = PrefManager.getBoolean("pref_user_auto_login", false);
		final boolean isLogin = PrefManager.getBoolean("pref_user_is_login", false);
		final boolean isFacebook = PrefManager.getBoolean("pref_user_is_facebook", false);		
		
		if (isLogin) {
			mNickname.setText(AppSettings.getNickname());
			if(isFacebook) mMail.setText("Connected to facebook.");
			else mMail.setText(AppSettings.getUserEmail());
			
			if(AppSettings.getUserImage() != null && !AppSettings.getUserImage().equals("")) {
				mImgProfile.setImageUrl(AppSettings.getUserImage(), com.dorvirex.dorvirex.util.VolleyHolder.getImageLoader());
				mImgProfile.setVisibility(View.VISIBLE);
			}
		}
		else {
			mMail.setText(R.string.state_logout);
			mNickname.setText(R.string.popup_login);
			mImgProfile.setBackground(null);
			mImgProfile.setVisibility(View.GONE);
		}
	}
	/**
	 * The backdrop is made visible before the layer opens so it is present while the layer
	 * animates in; onSlideChanged then sets its colour and whether it can be clicked.
	 */
	public void showMenu() {
		mDimBg.setVisibility(View.VISIBLE);		
		mSlidingLayer.openLayer(true);
	}
	
	@Override
	public void onSlideChanged(int slideOffset) {
		// Offsets above 200 dim the backdrop and make it clickable. For example, 250 dims it,
		// while 200 or less hides it through hideDim(true).
		if(slideOffset > 200) {
			mDimBg.setBackgroundResource(R.drawable.dim);
			mDimBg.setClickable(true);
			mDimBg.setVisibility(View.VISIBLE);
		}
		else {
			hideDim(true);
		}
	}

	/**
	 * Delegates to the host, which is cast to MainFragment here; when the fragment is detached,
	 * nothing is shown.
	 */
	public void showLogoutDialog() {
		MainFragment mfr = (MainFragment) getActivity();
		if(mfr != null) {
			mfr.showLogoutDialog();
		}
		
	}
	
	@Override
    public void onAttach(Activity activity) {
        mAppContext = activity.getApplicationContext();
        super.onAttach(activity);
    }
	
	@Override
	public void onClick(View v) {
		// Preferences are read on every click, so a login made elsewhere counts at once; the
		// protected rows need both the auto-login flag and the login flag.
		final boolean isAuto = PrefManager.getBoolean("pref_user_auto_login", false);
		final boolean isLogin = PrefManager.getBoolean("pref_user_is_login", false);
		
		if(v == mDimBg) {
			if(mSlidingLayer.isOpened()) {
				mSlidingLayer.closeLayer(true);
				hideDim(true);
			}
		}
		else if(v == mProfileBg || v == mEdit) {
			// The profile header and the edit row open profile editing only when auto-login and
			// login are both set; otherwise they open the login screen.
			mSlidingLayer.closeLayer(true);
			if(isAuto && isLogin)
				startActivity(new Intent(getActivity(), ProfileEditActivity.class));
			else
				startActivity(new Intent(getActivity(), LoginActivity.class));
		}
		else if(v == mSetting) {
			mSlidingLayer.closeLayer(true);
			startActivity(new Intent(getActivity(), SettingActivity.class));
		}
		else if(v == mHome) {
			// Home starts no activity; it sends "0" through the relay to the host's acceptText and
			// then closes the layer.
			this.menuCallback.acceptText("0");
			mSlidingLayer.closeLayer(true);
		}
		else if(v == mSchedule) {
			mSlidingLayer.closeLayer(true);
			startActivity(new Intent(getActivity(), ScheduleFragmentActivity.class));
		}
		else if(v == mRecords) {
			mSlidingLayer.closeLayer(true);
			startActivity(new Intent(getActivity(), RecordsWebViewActivity.class));
		}
		else if(v == mActivity) {
			// The activity and friends rows need auto-login plus login; otherwise the layer stays
			// open and the host's logout dialog is shown instead.
			if(isAuto && isLogin) {
				mSlidingLayer.closeLayer(true);
				Intent i = new Intent(getActivity(), MyexpActivity.class);
				i.putExtra("fromBottom", false);
				startActivity(i);
			}
			else {
				showLogoutDialog();
			}
		}
		else if(v == mFriend) {
			if(isAuto && isLogin) {
				mSlidingLayer.closeLayer(true);
				startActivity(new Intent(getActivity(), FriendsActivity.class));
			}
			else {
				showLogoutDialog();
			}
		}
		else if(v == mNotice) {
			mSlidingLayer.closeLayer(true);
			startActivity(new Intent(getActivity(), NoticeActivity.class));
		}
			
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.a_menu, container, false);
		mDimBg = (FrameLayout) rootView.findViewById(R.id.bg);
		// The backdrop gets its own listener rather than this fragment.
		mDimBg.setOnClickListener(new DimClickListener(this));
		
		mSlidingLayer = (SlidingLayer) rootView.findViewById(R.id.sliding_layout_right);
		mSlidingLayer.setStickTo(-1);
		mSlidingLayer.setShadowSizeRes(R.dimen.shadow_size);
		mSlidingLayer.setShadowDrawable(R.drawable.shadow_main_sideslide);
		// Registers this fragment for onSlideChanged, which keeps the backdrop in step with the
		// drag.
		mSlidingLayer.setOnScrollListener(this);
		mMail = (TextView) rootView.findViewById(R.id.sliding_mail);
		mNickname = (TextView) rootView.findViewById(R.id.sliding_nickname);
		
		mImgProfile = (NetworkImageView) rootView.findViewById(R.id.menu_slide_right_img_profile);
		
		mProfileBg = rootView.findViewById(R.id.profile_bg);
		mProfileBg.setOnClickListener(this);
		mEdit = (LinearLayout) rootView.findViewById(R.id.menu_slide_right_edit);
		mEdit.setOnClickListener(this);
		
		// The header views must already be found at this point, because refreshLoginState writes
		// to mMail, mNickname and mImgProfile.
		refreshLoginState();
		
		mSetting = (ImageView) rootView.findViewById(R.id.menu_slide_right_setting);
		mSetting.setOnClickListener(this);
		
		mHome = (LinearLayout) rootView.findViewById(R.id.menu_slide_right_home);
		mHome.setOnClickListener(this);
		
		mSchedule = (LinearLayout) rootView.findViewById(R.id.menu_slide_right_schedule);
		mSchedule.setOnClickListener(this);
		mRecords = (LinearLayout) rootView.findViewById(R.id.menu_slide_right_records);
		mRecords.setOnClickListener(this);
		mActivity = (LinearLayout) rootView.findViewById(R.id.menu_slide_right_activity);
		mActivity.setOnClickListener(this);
		mFriend = (LinearLayout) rootView.findViewById(R.id.menu_slide_right_friend);
		mFriend.setOnClickListener(this);
		mNotice = (LinearLayout) rootView.findViewById(R.id.menu_slide_right_notice);
		mNotice.setOnClickListener(this);
		
		// The menu opens as soon as its view is created. The message reaches MenuMessageHandler
		// later on the looper, which reports visibility true to the host.
		mSlidingLayer.openLayer(true);
		messageHandler.sendEmptyMessage(1);
		
		return rootView;
	}
	@Override
	public void onResume() {
		// Rereads preferences on every resume, so login or profile changes made in other
		// activities show in the header.
		refreshLoginState();
		super.onResume();
	}

}
