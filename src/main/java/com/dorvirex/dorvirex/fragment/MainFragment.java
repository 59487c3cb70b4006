/*
 * Main screen activity: it shows a VideoListFragment in the grid container, adds the left and
 * right menu fragments to the lnb container from the action bar buttons, and drives device
 * registration through messageHandler. onCreate registers the broadcast receiver for
 * registration-id broadcasts, builds the ServerModule with this activity as its result callback,
 * and queues MSG_REGISTER_GCM. A non-empty id from the receiver queues MSG_SEND_REGISTRATION, and
 * a successful result for request 53 queues MSG_REGISTRATION_DONE. acceptLink swaps the video list
 * and acceptText reloads it, with currentFragment and previousFragment tracking which list is on
 * screen. Back presses step through orientation, open menus and a two-press exit.
 */
package com.dorvirex.dorvirex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppBroadcastReceiver;
import com.dorvirex.dorvirex.util.AppUtils;
import com.dorvirex.dorvirex.util.RegistIdListener;

import java.util.ArrayList;

/**
 * @Description 메인 화면 액티비티 
 *
 */

@SuppressLint("HandlerLeak")
public class MainFragment extends Activity implements
		View.OnClickListener, ResultCallback,
		RegistIdListener, StringCallback, LinkCallback, FlagCallback, StatusCallback
{
	private static final String TAG = MainFragment.class.getSimpleName();
	
	/**
	 * Set to this activity in onCreate before the receiver and ServerModule are built, and later
	 * passed to exitApp.
	 */
	private Context context;
	
	/***** [START] Broadcast *****/
	private AppBroadcastReceiver broadcastReceiver;
	
	/***** [END] Broadcast *****/
	
	private RelativeLayout leftButton;
	private RelativeLayout rightButton;
	private LinearLayout logoButton;

	/**
	 * Null until the first onResume, so onClick relies on onResume having run before any tap.
	 */
	private LnbFragment leftMenu;

	private RightMenuFragment rightMenu;

	/**
	 * Stays null until acceptLink first runs; until then the list added in onCreate is held in
	 * previousFragment.
	 */
	private VideoListFragment currentFragment;

	/**
	 * Holds the initial group "0" list from onCreate, then the outgoing list each time acceptLink
	 * replaces a current one.
	 */
	private VideoListFragment previousFragment;

	
	private FragmentManager fragmentManager;	
	private FrameLayout lnbContainer;

	/**
	 * Message codes for messageHandler that order registration: 1 is queued from onCreate, 2 after
	 * a non-empty id arrives, and 3 after request 53 succeeds.
	 */
	private final static int MSG_REGISTER_GCM					= 1;
	private final static int MSG_SEND_REGISTRATION			= 2;
	private final static int MSG_REGISTRATION_DONE				= 3;

	private boolean leftMenuVisible = false;
	/**
	 * acceptStatus only ever sets this to true; once it is true, a right-button tap on an added
	 * menu calls showMenu instead of replacing the fragment.
	 */
	private boolean rightMenuVisible = false;
	/***** [START] PlatForm Service *****/
	ServerModule requester;
	/***** [END] PlatForm Service *****/
	
	private Handler messageHandler = new MainFragmentHandler(this);

	/**
	 * Each call starts a new MainDataThread for the given id and keeps no reference to it.
	 */
	void startWorker(int id) {
		MainDataThread dataThread = new MainDataThread(MainFragment.this, id);
		dataThread.start();
	}
	
	/**
	 * Must run after setContentView, because findViewById looks the ids up in the a_main layout;
	 * all three buttons route to onClick.
	 */
	private void bindViews() {
		lnbContainer = (FrameLayout) findViewById(R.id.lnb);
		
		// 액션바 왼쪽 버튼
		leftButton = (RelativeLayout) findViewById(R.id.actionbar_left);
		leftButton.setOnClickListener(this);

		// 액션바 오른쪽 버튼
		rightButton = (RelativeLayout) findViewById(R.id.actionbar_right);
		rightButton.setOnClickListener(this);

		// 액션바 로고 버튼
		logoButton = (LinearLayout) findViewById(R.id.actionbar_logo);
		logoButton.setOnClickListener(this);
		
	}

	/**
	 * Returns a raw list of RequestParam in the fixed order cmd, appid, mode, devicemodel; appid
	 * and devicemodel are read from AppSettings at call time.
	 */
	final ArrayList buildRegistrationParams() {
		ArrayList params = new ArrayList();
		RequestParam param;

		/* 커맨드 */
		param = new RequestParam();
		param.name = "cmd";
		param.value = "reg_device";
		params.add(param);
		
		/* App Id */
		param = new RequestParam();
		param.name = "appid";
		param.value = AppSettings.getGcmRegistrationId();
		params.add(param);
		
		/* Mode */
		param = new RequestParam();
		param.name = "mode";
		param.value = "reg";
		params.add(param);
		
		/* Device Model */
		param = new RequestParam();
		param.name = "devicemodel";
		param.value = AppSettings.getPlatform();
		params.add(param);
		
		return params;
	}
	/*****  [START] Network Callback *****/
	@Override
	public void onResult(int id, int result_code, Object params) {
		
		// Acts only on request id 53 with result code 1. It posts to messageHandler, which was
		// created on the main thread, so the follow-up runs there.
		switch (id) {
		case 53 :
			if (result_code == 1) {
				messageHandler.sendEmptyMessage(MSG_REGISTRATION_DONE);
			}
			break;
		default :
			break;
		}
	}
	/***** [END] Network Callback *****/
	@Override
	public void acceptText(String url) {
		// The url argument is not used; any call resets the list to group "0".
		showHomeFragment();
	}

	/**
	 * Reloads the list that is on screen with group "0": previousFragment before the first
	 * acceptLink, currentFragment after it. offset is a static field of VideoListFragment, so
	 * setting it to 0 affects every instance.
	 */
	public void showHomeFragment()
	{
		if(currentFragment==null) {
			VideoListFragment.offset = 0;
			previousFragment.reloadWithGroup("0");
		}else{
			VideoListFragment.offset = 0;
			currentFragment.reloadWithGroup("0");
		}

	}

	@Override
	public void acceptFlag(boolean flag) {
		if(flag)
            leftMenuVisible = true;
	}

	public void showLogoutDialog() {
		MessageDialog logoutDialog = new MessageDialog(this, 3);

		logoutDialog.setCancelable(true);
		logoutDialog.setCanceledOnTouchOutside(true);

		logoutDialog.setTitle(getString(R.string.state_logout));
		logoutDialog.setMessage(getString(R.string.state_logout_explain));

		logoutDialog.setButtonText(getString(R.string.popup_login));
		logoutDialog.setNegativeText(getString(R.string.later));

		logoutDialog
				.setButtonListener(new MainLoginDialogListener(this))
						.show();
	}

	@Override
	public void acceptLink(String link) {
        // On the first call previousFragment keeps the list from onCreate, because currentFragment
        // is still null.
        if(currentFragment!=null) {

            previousFragment = currentFragment;
        }
        currentFragment = VideoListFragment.newInstance(link);
        // The static offset is reset before the commit below, so it is already 0 when the new list
        // is attached.
        VideoListFragment.offset = 0;

		FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction trx = fragmentManager.beginTransaction();
		trx.replace(R.id.grid,currentFragment);
		trx.remove(previousFragment);
		// commit is asynchronous, so the swap happens on a later pass of the main thread.
		trx.commit();


    }

	@Override
	public void acceptStatus(boolean status) {
		if(status)
            rightMenuVisible = true;
	}
	
	/*****  [START] BroadCast Callback *****/
	@Override
	public void onRegistIdReceived(String registId) {
		// Null or empty ids are dropped, so only a real id starts the send step.
		if (!TextUtils.isEmpty(registId)) {
			messageHandler.sendEmptyMessage(MSG_SEND_REGISTRATION);
		}
	}
	
	/***** [END] BroadCast Callback *****/
	
	/*****  [START] Override Method  ******/
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}
	
	/**
	 * Checks run in a fixed order: a non-portrait orientation is switched back to portrait, then
	 * an open left menu is closed, then an open right menu; the exit logic runs only when none of
	 * these apply.
	 */
	@Override
	public void onBackPressed() {

		if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			return;
		} else if (leftMenu != null && leftMenu.slidingLayer != null
				&& leftMenu.slidingLayer.isOpened()) {
			leftMenu.slidingLayer.closeLayer(true);
			return;
		} else if (rightMenu != null && rightMenu.mSlidingLayer != null && rightMenu.mSlidingLayer.isOpened()) {
			rightMenu.mSlidingLayer.closeLayer(true);
			return;
		}
		
		// Two-press exit: the first press sets exitPending, shows a toast and posts exitResetTask
		// for 2000 ms later; a press while exitPending is still true calls exitApp.
		if (exitPending) {
			AppUtils.exitApp(context);
		} else {
			exitPending = true;
			Toast.makeText(this, R.string.app_exit_toast_message, Toast.LENGTH_SHORT).show();
			exitHandler.postDelayed(exitResetTask, 2000);
		}
	}
	
	/**
	 * Package-private, so same-package helpers such as ExitResetRunnable, which is built with this
	 * activity, can change it.
	 */
	boolean exitPending = false;
	/**
	 * Created while the activity is constructed on the main thread, so exitResetTask runs on the
	 * main thread.
	 */
	private Handler exitHandler = new Handler();
	private final Runnable exitResetTask = new ExitResetRunnable(this);	
	/***** [END] Override Method  ******/
	
	@Override
	public void onClick(View tab) {
		
		// onResume keeps a menu that is added, so a tap after a resume opens that same menu.
		if(tab == leftButton)
		{
			
				FragmentTransaction trx = fragmentManager.beginTransaction();
				// The first tap after a new leftMenu is made adds it to lnb; later taps call
				// openMenu on the fragment that is already added.
				if(!leftMenu.isAdded()) {

					trx.add(R.id.lnb,leftMenu);

					trx.commit();
				}
				else
				{
					leftMenu.openMenu();
				}
		}else if(tab == rightButton)
		{
			// There are three cases: a menu not yet added is added; an added menu with
			// rightMenuVisible set is shown with showMenu; otherwise it replaces whatever is in
			// lnb, leftMenu included, with slide animations.
			FragmentTransaction trx = fragmentManager.beginTransaction();

			if(!rightMenu.isAdded())
			{
				trx.add(R.id.lnb,rightMenu);
				trx.commit();
			}else if(rightMenuVisible)
			{
				rightMenu.showMenu();
			}else
			{
				// The arguments are enter, exit, pop-enter and pop-exit; the pop pair only applies
				// to back-stack pops, and this transaction is not added to the back stack.
				trx.setCustomAnimations(R.anim.slide_fragment_horizontal_right_in,
						R.anim.slide_fragment_horizontal_left_out, R.anim.slide_fragment_horizontal_left_in,
						R.anim.slide_fragment_horizontal_right_out);
				trx.replace(R.id.lnb,rightMenu);
				trx.commit();
			}
		}else if(tab == logoButton)
		{
			showHomeFragment();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.a_main);
		
		/* BroadCast Register */
		broadcastReceiver = new AppBroadcastReceiver(context);
		broadcastReceiver.register(broadcastReceiver, AppBroadcastReceiver.ACTION_GCM_REGIST_ID);
		broadcastReceiver.setListener(this);
		
		requester = new ServerModule(context, this);
		
		// The message is only enqueued, so the handler runs it after onCreate returns and the
		// views and fragments below exist.
		messageHandler.sendEmptyMessage(MSG_REGISTER_GCM);

		fragmentManager = getFragmentManager();

		// currentFragment stays null after this, and showHomeFragment uses that to pick this list.
		previousFragment = VideoListFragment.newInstance("0");

		FragmentTransaction trx = getFragmentManager().beginTransaction();
		trx.add(R.id.grid,previousFragment,"grid");
		trx.commit();
		
		bindViews();	
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate; without it LocalBroadcastManager keeps holding
		// the receiver and, through its listener, this activity.
		broadcastReceiver.unregister(broadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// A menu already added to the container is kept; one not added is made anew on each resume.
		if (rightMenu == null || !rightMenu.isAdded())
			rightMenu = new RightMenuFragment();

		if (leftMenu == null || !leftMenu.isAdded())
			leftMenu = new LnbFragment();

		super.onResume();
	}
}
