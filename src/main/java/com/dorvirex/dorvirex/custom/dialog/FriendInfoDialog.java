/*
 * Shows another member's profile image, name and points, with one button whose label decides the
 * friend action. The button is hidden for the user's own profile or when logged out; otherwise it
 * reads Add, Friend or Accept, chosen from the shared AppSettings lists. Tapping Add or Accept
 * starts a FriendRequestThread for request 32 or 343, which builds the matching parameters and
 * calls ServerModule off the UI thread. onResult then updates AppSettings.sentRequests or moves an
 * entry from receivedRequests to friends, and posts a message code to FriendInfoHandler for a
 * toast or a button change. After a successful request 32 it also closes the dialog.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.adapter.FeedAdapter;
import com.dorvirex.dorvirex.adapter.TalkAdapter;
import com.dorvirex.dorvirex.common.AppLog;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.model.FriendItem;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppUtils;
import com.dorvirex.dorvirex.util.PrefManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfoDialog extends Dialog implements android.content.DialogInterface.OnDismissListener,
										android.view.View.OnClickListener, TextView.OnEditorActionListener, ResultCallback {
	private static final String TAG = FriendInfoDialog.class.getSimpleName();
	
	private NetworkImageView profileImage;
	private TextView nameView;
	private String name;
	private String points;
	private String imageUrl;
	/**
	 * The target member's number; it is compared against list entries and sent as the request or
	 * accept value.
	 */
	private String memberNumber;
	private EditText nameInput;
	private Button editNameButton;
	private Button doneButton;
	/**
	 * Its label acts as the friend state: onClick starts request 32 for "Add", 343 for "Accept",
	 * and nothing for "Friend".
	 */
	Button addButton;

	ServerModule networkClient;
	
	public FriendInfoListener listener;
	
	Context context;
	
	private boolean editing;
	
    /**
     * Bound to the thread that constructs the dialog, so message handling from onResult runs
     * there.
     */
    private Handler handler = new FriendInfoHandler(this);
    
	public FriendInfoDialog(Context context, String point, String name, String image, String no) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_friendinfo);
		this.points = point;
		this.name = name;
		this.imageUrl = image;
		this.memberNumber = no;
		
		networkClient = new ServerModule(this.context, this);
		setCanceledOnTouchOutside(true);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        
		setOnDismissListener(this);
		initViews();
				
		handler.sendEmptyMessage(1);
	}
	
	private void initViews() {
		ImageLoader imageLoader = com.dorvirex.dorvirex.util.VolleyHolder.getImageLoader();
		profileImage = (NetworkImageView) findViewById(R.id.dialog_profile);
		profileImage.setImageUrl(imageUrl, imageLoader);
		
		nameView = (TextView) findViewById(R.id.name);
		nameView.setOnClickListener(this);
		nameView.setText(name);
		
		TextView tv = (TextView) findViewById(R.id.point);
		tv.setText("eXP : " + points);
		
		findViewById(R.id.close).setOnClickListener(this);
		
		// The user's own number comes from preferences, with AppSettings.getUserNo() passed as the
		// default value.
		String myUserNo = PrefManager.getString("pref_user_no", AppSettings.getUserNo());
		addButton = (Button) findViewById(R.id.btn_add);

		// no add button for the own profile or when logged out
		if(myUserNo.equals(memberNumber) || !AppSettings.isLoggedIn()) {
			addButton.setVisibility(View.GONE);
		} else {
			// Starts as an enabled Add button; the two loops below may relabel it.
			addButton.setEnabled(true);
			addButton.setText("Add");
			addButton.setVisibility(View.VISIBLE);
			addButton.setOnClickListener(this);
			// Entries are compared by getMemberNo() against memberNumber.
			for(int i = 0; i < AppSettings.friends.size(); i++){
				AppLog.logWarn(TAG, "Global.mMyFiendsList.get(i).getMemberNum()" +
						"===>" +  AppSettings.friends.get(i).getMemberNo());
				if(memberNumber.equals(AppSettings.friends.get(i).getMemberNo())){
					AppLog.logWarn(TAG, "Friend mNumber.equals===>" + memberNumber);
					AppLog.logWarn(TAG, "Friend mMyFiendsList.get()===>" + AppSettings.friends.get(i).getMemberNo());
					addButton.setEnabled(false);
					addButton.setText("Friend");
				}	
			}
			
			// This loop runs after the friends loop, so a member found in both lists ends up
			// labelled Accept and enabled.
			for(int i = 0; i < AppSettings.receivedRequests.size(); i++){
				if(memberNumber.equals(AppSettings.receivedRequests.get(i).getMemberNo())){
					addButton.setEnabled(true);
					addButton.setText("Accept");
				}	
			}
		}
	}
	
	private void startRequest(int requestId) {
		// Each call starts its own thread; the outcome arrives through onResult.
		FriendRequestThread thread = new FriendRequestThread(this, requestId);
		thread.start();
	}

	final ArrayList buildAddParams() {
		ArrayList params = new ArrayList();

        RequestParam param = new RequestParam();
        // Both builders send cmd=friends and the user's own number as no, then differ in the key
        // for the target: request here, accept below. For example, own number 17 and target 42
        // give cmd=friends, no=17, request=42.
        param.name = "cmd";
        param.value = "friends";
        params.add(param);

		param = new RequestParam();
		param.name = "no";
		// "no" is the default value handed to PrefManager when the preference is read.
		param.value = PrefManager.getString("pref_user_no", "no");
		params.add(param);
		
		param = new RequestParam();
		param.name = "request";
		param.value = memberNumber;
		params.add(param);
		
		return params;
	}

	final ArrayList buildAcceptParams() {
		ArrayList params = new ArrayList();

        RequestParam param = new RequestParam();
        param.name = "cmd";
        param.value = "friends";
        params.add(param);

		param = new RequestParam();
		param.name = "no";
		String userNo = PrefManager.getString("pref_user_no", "no");
		AppLog.logWarn(TAG, "User number ===>" + userNo);
		param.value = userNo;
		params.add(param);

		param = new RequestParam();
		param.name = "accept";
		param.value = memberNumber;
		params.add(param);

		return params;
	}

	// request 32 adds a friend, request 343 accepts a friend request
	@Override
	public void onResult(int requestCode, int resultCode, Object extra) {
		if(requestCode == 32){

			// Only resultCode 1 is handled; any other result leaves the dialog and the lists
			// unchanged.
			if(resultCode == 1){
				try {
					// extra is expected to be the JSON response text; a cast or parse failure
					// lands in the catch blocks below, which skips the dismiss.
					JSONObject object = new JSONObject((String)extra);
					// This return value means a request already exists, so message 3 is posted and
					// nothing is added.
					if(object.optString("return").equals("ERROR_FRIENDS_REQUEST"))
						handler.sendEmptyMessage(3);
					else{
						
						JSONArray jsonArray = object.optJSONArray("item");
						
						// Only items whose member_no equals the target are copied into
						// sentRequests; a missing item array makes jsonArray null, the loop
						// throws, and the exception is caught below.
						for(int idx=0; idx < jsonArray.length(); idx++){
							JSONObject rootObject = jsonArray.optJSONObject(idx);
							
							if(memberNumber.equals(rootObject.optString("member_no"))){
								FriendItem item = new FriendItem();
								item.setState(rootObject.optString("state"));
								item.setNickname(rootObject.optString("member_nick"));
								item.setMemberNo(rootObject.optString("member_no"));
								item.setThumbUrl(rootObject.optString("member_thumbid"));
								AppSettings.sentRequests.add(item);
							}
						}
						handler.sendEmptyMessage(2);
					}
					// Reached on both the already-requested and the success branches, after the
					// message is posted.
					this.dismiss();
							
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		}else if(requestCode == 343){
			// On success the request moves from the received list to the friends list.
			if(resultCode == 1){
				// Walks backwards so that remove(i) shifts only entries already visited. With
				// three entries and a match at index 2, indices 0 and 1 are still checked
				// unchanged. Every matching entry is moved.
				for(int i = AppSettings.receivedRequests.size() - 1; i >= 0; i--)
					if(memberNumber.equals(AppSettings.receivedRequests.get(i).getMemberNo()))
						AppSettings.friends.add(AppSettings.receivedRequests.remove(i));
				// Posted even when no entry matched; the handler then shows the button as Friend,
				// disabled.
				handler.sendEmptyMessage(4);
			}
		}
	}
	
	public void setListener(FriendInfoListener listener) {
        this.listener = listener;
    }

	@Override
	public void onClick(View v) {
		// Close is matched by id, and the other controls are matched by reference.
		if(v.getId() == R.id.close){
			this.dismiss();
		}else if(v == editNameButton) {
			editing = true;
			nameInput.requestFocus();
			AppUtils.showKeyboard(getContext(), nameInput);
			handler.sendEmptyMessage(1);
		}else if(v == doneButton) {
			editing = false;
			AppUtils.hideKeyboard(getContext(), nameInput);
			handler.sendEmptyMessage(1);
		}else if(v == addButton){
			// The visible label picks the request; "Friend" or any other label does nothing.
			String buttonName = addButton.getText().toString();

			if(buttonName.equals("Add")){
				startRequest(32);
			} else if(buttonName.equals("Accept")){
				startRequest(343);
			}
		}
	}
	

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_DONE) {
			doneButton.performClick();
		}
		// Returning false leaves the editor's default handling of the action in place.
		return false;
	}  

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(listener != null){
			
		}	
	}
	
	public void onAdResult(TalkAdapter talkAdapter) {
		
	}

	public void onDataResult(FeedAdapter feedAdapter) {
		
	}
}
