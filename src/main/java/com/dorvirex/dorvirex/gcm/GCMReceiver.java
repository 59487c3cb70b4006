/*
 * Receives GCM broadcasts. On every broadcast, when auto-login is set, it first starts a re-login
 * request (553 for Facebook users, 52 otherwise) and a friends request (32) on background threads.
 * A successful login reply posts message 16 to ReceiverHandler, which sends request 36. A
 * REGISTRATION intent stores the new id, asks the server to drop a changed old id (54) and
 * rebroadcasts the id locally. A RECEIVE intent, when push is enabled, wakes the screen, posts a
 * notification that opens WatchActivity and shows a custom toast through the handler.
 */
package com.dorvirex.dorvirex.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.activity.WatchActivity;
import com.dorvirex.dorvirex.common.AppLog;
import com.dorvirex.dorvirex.common.AppSettings;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppBroadcastReceiver;
import com.dorvirex.dorvirex.util.PrefManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMReceiver extends BroadcastReceiver implements ResultCallback {

	private static final String TAG = GCMReceiver.class.getSimpleName();
	private static int currentCode = 0;
	private Context pendingContext;
	private String toastTitle;
	View toastView;
	TextView toastText;
	/**
	 * Posted runnables and message 16 run on the looper of the thread that created this receiver,
	 * not on the request threads.
	 */
	private Handler handler = new ReceiverHandler(GCMReceiver.this);
	Context context;
	/**
	 * Static, so the lock outlives the receiver instance. It is guarded by wakeLockMonitor and set
	 * back to null after release, so the next push creates a fresh lock.
	 */
	static PowerManager.WakeLock wakeLock;
	private Runnable releaseTask = new WakeLockReleaseTask(GCMReceiver.this);
	/**
	 * The class object serves as the monitor, shared by all instances and by WakeLockReleaseTask.
	 */
	static final Object wakeLockMonitor = GCMReceiver.class;
	ServerModule requestSender;
	String oldRegistrationId;
	
	/**
	 * The sender is created lazily from the context field, which onReceive sets before any call.
	 * Each request runs on its own thread, and its result comes back through onResult.
	 */
	final void sendRequest(int requestCode) {
		if (requestSender == null)
			requestSender = new ServerModule(context, this);
		new RequestThread(this, requestCode).start();
	}

private void displayMessage(Context display, Intent intent) {
		
		GCMReceiver.getRequestCode();		
		
		new NotificationCompat.Builder(display);

		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");
		String target = intent.getStringExtra("target");
		String param = intent.getStringExtra("param");
		
        // A missing or empty title falls back to the app name, which also becomes the toast text.
        if ( TextUtils.isEmpty(title) ) {
        	title = display.getResources().getString(R.string.app_name);
        }
        
        pendingContext = display;
		toastTitle = title;
		LayoutInflater inflater = (LayoutInflater)display.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	toastView = inflater.inflate(R.layout.gcm_custom_toast, null);
    	toastText = (TextView) toastView.findViewById(R.id.text);
    	toastText.setText(toastTitle);
			
		AppLog.logWarn(TAG, "display() : mTitle=>" + title);
 		

		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		bundle.putString("param", param);
		bundle.putString("target", target);
		bundle.putString("title", title);
		
		// Pushes without a param extra stop here: they get no wake lock, no notification and no
		// toast, although the toast view was still built.
		if(bundle.getString("param") != null) {
			// The release is only queued, not run now. Whichever queued release runs while the
			// lock is held releases it and nulls the field; any later one finds null and does
			// nothing.
			handler.post(releaseTask);
			synchronized (GCMReceiver.wakeLockMonitor) {
				if (GCMReceiver.wakeLock == null) {
					PowerManager pm = (PowerManager)display.getSystemService(Context.POWER_SERVICE);
					// FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on for the push,
					// and ON_AFTER_RELEASE keeps it on for a short time after release.
					GCMReceiver.wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "dorvirex");
				}
			}
			GCMReceiver.wakeLock.acquire();
			
			showNotification(context, title, message, bundle, true, true);
			
			handler.post(releaseTask);
			// Posted after toastView was set above, so ToastShowTask finds it ready.
			handler.post(new ToastShowTask(GCMReceiver.this));	
		}
		
		
	}

	private void showNotification(Context context, String title, String message, Bundle bundle, boolean isSound, boolean isVibrate) {
		AppLog.logWarn(TAG, "showNotification() : mTitle=>" + title);
		// Every notification uses the same id, R.layout.activity_main, so a new push replaces the
		// one already shown instead of adding another.
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// The extras carry message, param, target and title to WatchActivity; CLEAR_TOP with
		// SINGLE_TOP delivers to an existing instance instead of stacking another.
		Intent notificationIntent = new Intent(context, WatchActivity.class);
		notificationIntent.putExtras(bundle);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
		// replaced by those of the latest push.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

		builder.setContentIntent(contentIntent);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setTicker(message);
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);
		builder.setContentTitle(title);
		builder.setContentText(message);
		Notification notification = builder.build();

		// Sound and vibration use the system defaults, added as bit flags on top of whatever the
		// builder set.
		if (isSound) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		if (isVibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}	

		// Add as notification
		notificationManager.notify(R.layout.activity_main, notification);
	}

	private static int getRequestCode() {
		return currentCode;
	}
	
	/**
	 * Credentials come from saved preferences; missing values become empty strings.
	 */
	final ArrayList buildLoginParams() {
		ArrayList<RequestParam> reqParams = new ArrayList<RequestParam>();
		RequestParam req1 = new RequestParam();
		req1.name = "email";
		req1.value = PrefManager.getString("pref_user_email_address", "");
		reqParams.add(req1);

		RequestParam req2 = new RequestParam();
		req2.name = "password";
		req2.value = PrefManager.getString("pref_user_password", "");
		reqParams.add(req2);

		return reqParams;
	}
	/**
	 * Used for request 553; it sends the same saved email and password as the login parameters.
	 */
	final ArrayList buildReloginParams() {
		ArrayList<RequestParam> reqParams = new ArrayList<RequestParam>();
		RequestParam req1 = new RequestParam();
		req1.name = "email";
		req1.value = PrefManager.getString("pref_user_email_address", "");
		reqParams.add(req1);

		RequestParam req2 = new RequestParam();
		req2.name = "password";
		req2.value = PrefManager.getString("pref_user_password", "");
		reqParams.add(req2);

		return reqParams;
	}
	/**
	 * Requests the friends list for the saved user number, which falls back to the literal "no";
	 * state is always -1.
	 */
	final ArrayList buildFriendsParams() {
		
		ArrayList<RequestParam> reqParams = new ArrayList<RequestParam>();
		RequestParam req1 = new RequestParam();
		req1.name = "cmd";
		req1.value = "friends";
		reqParams.add(req1);
		
		RequestParam req2 = new RequestParam();
		req2.name = "no";
		String noNoti = PrefManager.getString("pref_user_no", "no");
		AppLog.logWarn(TAG, "User number ===>"+noNoti);
		req2.value = noNoti;
		reqParams.add(req2);

		RequestParam req3 = new RequestParam();
		req3.name = "state";
		req3.value = "-1";
		reqParams.add(req3);
		
		return reqParams;
	}
	/**
	 * Asks the server to unregister the previous id. oldRegistrationId must be set before request
	 * 54 starts, which onReceive does before calling sendRequest.
	 */
	final ArrayList buildUnregisterParams() {
		ArrayList<RequestParam> reqParams = new ArrayList<RequestParam>();
		RequestParam req1 = new RequestParam();
		req1.name = "cmd";
		req1.value = "reg_device";
		reqParams.add(req1);

		RequestParam req2 = new RequestParam();
		req2.name = "appid";
		req2.value = oldRegistrationId;
		reqParams.add(req2);

		RequestParam req3 = new RequestParam();
		req3.name = "mode";
		req3.value = "unreg";
		reqParams.add(req3);
		
		RequestParam req4 = new RequestParam();
		req4.name = "devicemodel";
		req4.value = AppSettings.getPlatform();
		reqParams.add(req4);
		
		AppLog.logWarn(TAG, "gcm id 중복 삭제===>" + oldRegistrationId);
		return reqParams;
	}
	@Override
	public void onResult(int requestCode, int status, Object result) {		
		switch (requestCode) {
		
		case 553:
			try{
				if( status == 1){
					JSONObject jo = new JSONObject((String) result);
					String str = jo.optString("return");
					if (str.equals("OK")){
						handler.sendEmptyMessage(16);
					}					
				}
			}catch (NullPointerException e) 
			{e.printStackTrace();} catch (JSONException e) 
			{e.printStackTrace();}
			break;
		
		case 52:
			try{
				if( status == 1){
					JSONObject jo = new JSONObject((String) result);
					String str = jo.optString("return");
					if (str.equals("OK")){
						handler.sendEmptyMessage(16);
					}					
				}
			}catch (NullPointerException e) 
			{e.printStackTrace();} catch (JSONException e) 
			{e.printStackTrace();}
			
			break;
			
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Stored first, because sendRequest, the request sender and ToastShowTask read this field.
		this.context = context;
		String action = intent.getAction();
		final boolean isAuto = PrefManager.getBoolean("pref_user_auto_login", false);
		final boolean isLogin = PrefManager.getBoolean("pref_user_is_login", false);
		final boolean isFacebook = PrefManager.getBoolean("pref_user_is_facebook", false);
		// Runs for every broadcast, registration or push alike, before the action is checked. The
		// two requests run on separate threads, so their order is not fixed.
		if(isAuto) {
			if(isFacebook) {
				sendRequest(553);
				sendRequest(32);
			}
			else {
				sendRequest(52);
				sendRequest(32);
			}
		}
		try {
				// Received new registration id...
				if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
					String registrationId = intent.getStringExtra("registration_id");					
					String error = intent.getStringExtra("error");
					String removed = intent.getStringExtra("unregistered");					
	
					AppLog.logWarn(TAG, "==========> registrationId : " + registrationId + ", error : " + error + ", removed : " + removed);
	
					// An unregistered or error extra clears the stored id, and no local broadcast
					// is sent.
					if (!TextUtils.isEmpty(removed) || !TextUtils.isEmpty(error)) {
						AppSettings.setGcmRegistrationId("");
					} else {				
						// Compared with the stored id; if it changed, the old id is kept for the
						// unregister request before the new one is saved.
						if(!PrefManager.getString("pref_gcm_registration_id", "").equals(registrationId)) {
							AppLog.logWarn(TAG, "gcm 이 기존에 등록된 것과 다름"); 
							oldRegistrationId = AppSettings.getGcmRegistrationId();
							AppSettings.setGcmRegistrationId(registrationId);
							sendRequest(54);					
						}
						else { 
							AppLog.logWarn(TAG, "gcm 이 기존에 등록된 것과 같음");
						}
						// Other components receive the id through LocalBroadcastManager whether or
						// not it changed.
						Intent intentGetGcm = new Intent(AppBroadcastReceiver.ACTION_GCM_REGIST_ID); 
						intentGetGcm.putExtra("gcm_regist_id", registrationId);
						LocalBroadcastManager.getInstance(context).sendBroadcast(intentGetGcm); 
					}
	
				}
				// Push received so display a notification...
				else if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
					AppLog.logWarn(TAG, "GCMConstant.C2DM_INTENT");
					AppLog.logWarn(TAG, "푸시 켜짐=>"+PrefManager.getBoolean("pref_setting_is_push", true));
					// The push setting counts as on when it was never saved.
					if (PrefManager.getBoolean("pref_setting_is_push", true))
						displayMessage(context, intent);
				}

			
		} catch (Exception e) {
			// Exceptions from either branch are printed and not rethrown.
			e.printStackTrace();
		}
	}

}
