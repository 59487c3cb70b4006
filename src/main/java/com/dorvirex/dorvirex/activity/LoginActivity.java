/*
 * Runs the sign-in screen, which offers an email/password form and a Facebook login button.
 * attemptLogin validates both fields and then starts a LoginDataLoader thread with request code
 * 52. The server reply comes back through onResult, which stores the text to show in resultMessage
 * and posts a numbered message to the shared LoginHandler. Facebook results arrive in
 * onActivityResult, which first hands them to callbackManager and then fetches the user's profile
 * with a Graph request. initFacebook must run before initViews, because the login button registers
 * its callback on callbackManager.
 */
package com.dorvirex.dorvirex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.app.DorviRex;
import com.dorvirex.dorvirex.app.TrackerType;
import com.dorvirex.dorvirex.custom.dialog.FindPwDialog;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppUtils;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener, TextWatcher, ResultCallback {

	static final String TAG = LoginActivity.class.getSimpleName();

	/**
	 * Created in onCreate with this activity as its ResultCallback, so server replies land in
	 * onResult.
	 */
	ServerModule apiClient;
	Context context;
	MessageDialog waitDialog;

	private RelativeLayout actionbarLeft;
	private TextView titleView;

	
	LinearLayout mainView;
	private View placeholderView;
	EditText emailField;
	EditText passwordField;
	private TextView findPasswordButton;
	private TextView joinButton;
	private Button deleteIdButton;
	private Button deletePwButton;
	private Button cancelButton;
	Button loginButton;
	
	/**
	 * Text chosen by onResult for the outcome; it is always assigned before the matching handler
	 * message is sent.
	 */
	String resultMessage;

	MessageDialog dialog;
	private ProgressDialog progressDialog;

	private Timer timer;
	private String emptyText = "";

	/* facebook */
	private LoginButton facebookLoginButton;
	private com.facebook.CallbackManager callbackManager;
	private boolean loginInProgress = false;
	/**
	 * buildCredentialParams uses this as both the email and, hashed, the password, so it must be
	 * set before that method runs.
	 */
	String credential;

	/* sharing and access token tracking */
	private com.facebook.share.widget.ShareDialog shareDialog;
	private com.facebook.AccessTokenTracker accessTokenTracker;

	/**
	 * Registered on shareDialog in initFacebook, against the same callbackManager that
	 * onActivityResult feeds.
	 */
	private com.facebook.FacebookCallback shareCallback = new FacebookShareCallback(this);

	/**
	 * onCreate, onTextChanged and onResult all report through this one handler as numbered
	 * messages, so the numbers sent here must match what LoginHandler handles.
	 */
	Handler handler = new LoginHandler(this);

	/**
	 * Each call starts a new LoginDataLoader thread. onResult tells replies apart by request code,
	 * and attemptLogin passes 52.
	 */
	void startLoginRequest(int requestCode) {
		new LoginDataLoader(this, requestCode).start();
	}

	private void initViews() {
		/* actionbar */
		actionbarLeft = (RelativeLayout) findViewById(R.id.actionbar_left);
		actionbarLeft.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.exp);
		titleView.setText(getResources().getString(R.string.login));

		mainView = (LinearLayout) findViewById(R.id.main_view);

		/* email */
		emailField = (EditText) findViewById(R.id.email);
		emailField.addTextChangedListener(this);
		emailField.setOnEditorActionListener(new EditorNextActionListener(this));

		/* password */
		passwordField = (EditText) findViewById(R.id.password);
		passwordField.addTextChangedListener(this);
		passwordField.setOnEditorActionListener(new EditorDoneActionListener(this));

		/* delete */
		deleteIdButton = (Button) findViewById(R.id.delete_id);
		deleteIdButton.setOnClickListener(this);
		deletePwButton = (Button) findViewById(R.id.delete_pw);
		deletePwButton.setOnClickListener(this);

		/* join */
		joinButton = (TextView) findViewById(R.id.login_join_button);
		joinButton.setText(Html.fromHtml("<U>Sing up now</U>"));
		joinButton.setOnClickListener(this);
		
		/* search password */
		findPasswordButton = (TextView) findViewById(R.id.login_search_button);
		findPasswordButton.setText(Html.fromHtml("<U>Find password</U>"));
		findPasswordButton.setOnClickListener(this);
		
		/* cancel button */
		cancelButton = (Button) findViewById(R.id.login_cancel);
		cancelButton.setOnClickListener(this);
		
		/* login button */
		loginButton = (Button) findViewById(R.id.login_save);
		// Starts disabled. Every edit of either field posts message 6 through onTextChanged.
		loginButton.setEnabled(false);
		loginButton.setOnClickListener(this);
		
		/* facebook button */
		facebookLoginButton = (LoginButton) findViewById(R.id.btn_facebook);
		// Requests the email and public_profile read permissions. The callback goes on
		// callbackManager, which initFacebook must already have created.
		facebookLoginButton.setReadPermissions("email", "public_profile");
		facebookLoginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
		
		emailField.requestFocus();
	}

	/* login process 완료 시 보여주는 다이얼로그 */
	final void showLoginSuccess() {
		// Hides the keyboard and the whole form, then shows a dialog that back and outside touches
		// cannot dismiss, so its OK button with OpenMainDialogListener is the only way on.
		AppUtils.hideKeyboard(context, passwordField);
		mainView.setVisibility(View.GONE);
		
		MessageDialog dialog = new MessageDialog(this, 2);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("Success");
		dialog.setMessage(getResources().getString(R.string.success_login));
		dialog.setButtonText(getResources().getString(android.R.string.ok));
		dialog.setButtonListener(new OpenMainDialogListener(this));
		dialog.show();
	}

	/**
	 * Sets up Facebook login, sharing and access token tracking
	 */
	private void initFacebook() {
		// The SDK is initialized before the CallbackManager and the other Facebook objects below
		// are created.
		com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = com.facebook.CallbackManager.Factory.create();

		// The LoginButton in initViews also registers a FacebookLoginCallback on this same
		// callbackManager.
		com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));

		// setup share dialog
		shareDialog = new com.facebook.share.widget.ShareDialog(this);
		shareDialog.registerCallback(callbackManager, shareCallback);

		// setup tracker for access token changes
		accessTokenTracker = new LoginTokenTracker(this);
	}
	
	/**
	 * Sends the email as typed and the password only as its SHA-256 hex digest, in the order email
	 * then password.
	 */
	final ArrayList<RequestParam> buildEmailParams() {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		RequestParam param = new RequestParam();
		param.name = "email";
		param.value = emailField.getText().toString();
		params.add(param);

		param = new RequestParam();
		param.name = "password";
		param.value = AppUtils.sha256Hex(passwordField.getText().toString());
		params.add(param);
		return params;
	}
	
	/**
	 * Uses the same two parameter names as buildEmailParams, but both values come from credential:
	 * the raw value as the email and its SHA-256 hex digest as the password.
	 */
	final ArrayList<RequestParam> buildCredentialParams() {
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		RequestParam param = new RequestParam();
		param.name = "email";
		param.value = credential;
		params.add(param);

		param = new RequestParam();
		param.name = "password";
		param.value = AppUtils.sha256Hex(credential);
		params.add(param);
		return params;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initViews, which registers the login button's callback on the
		// callbackManager created here. It also comes before the layout holding the LoginButton is
		// inflated.
		initFacebook();

		context = this;

		setContentView(R.layout.activity_login);

		/* Google Analytics */
		DorviRex application = (DorviRex) getApplication();
		com.google.android.gms.analytics.Tracker gaTracker = application.getTracker(TrackerType.APP_TRACKER);

		gaTracker.setScreenName("Login");
		gaTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

		apiClient = new ServerModule(context, this);

		initViews();

		// Posted after initViews, so by the time the handler processes it every view field is
		// bound.
		handler.sendEmptyMessage(1);
	}
	
	private void releaseViews(){
		// Nulls the view and dialog fields so they are not held past onDestroy; nothing may touch
		// them after this runs.
		actionbarLeft = null;
		titleView = null;
		
		resultMessage = null;
		
		dialog = null;
		progressDialog = null;
		
		mainView = null;
		placeholderView = null;
		emailField = null;
		passwordField = null;
		findPasswordButton = null;
		joinButton = null;
		deleteIdButton = null;
		deletePwButton = null;
		cancelButton = null;
		loginButton = null;
		
		System.gc();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed so it replaces the finish animation, and the screen
		// slides out to the right.
		overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
	}

	@Override
	public void onClick(View target) {
		// The back arrow and the cancel button both leave through onBackPressed, so they share its
		// slide-out animation.
		if (target == actionbarLeft) {
			onBackPressed();
		} else if (target == cancelButton) {
			onBackPressed();
		} else if (target == loginButton) {
			attemptLogin();
		} else if (target == deleteIdButton) {
			emailField.setText("");
		} else if (target == deletePwButton) {
			passwordField.setText("");
		} else if (target == findPasswordButton) {
			/* Google Analytics */
			DorviRex application = (DorviRex) getApplication();
			com.google.android.gms.analytics.Tracker gaTracker = application.getTracker(TrackerType.APP_TRACKER);

			gaTracker.setScreenName("Find Password");
			gaTracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
			
			FindPwDialog findPwDialog = new FindPwDialog(context, 0);
			findPwDialog.show();
			// The listener is attached after show(), and LoginDialogHolder receives both this
			// activity and the dialog.
			findPwDialog.setListener(new LoginDialogHolder(this, findPwDialog));
			
		} else if (target == joinButton) {
			Intent intent = new Intent(context, RegistActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_fadeout);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	public boolean validateEmail() {
		boolean isValid = false;

		// An invalid email clears focus, hides the keyboard and shows a non-cancelable type-1
		// dialog whose button goes to RetryDialogListener. A valid email moves focus on to the
		// password field.
		if (!AppUtils.isValidEmail(emailField.getText().toString())) {
			emailField.clearFocus();

			// hide keyboard
			AppUtils.hideKeyboard(context, emailField);

			MessageDialog dialog = new MessageDialog(this, 1);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle("Oops...");
			dialog.setMessage(getResources().getString(R.string.login_fail_alert_message_invalid_email));
			dialog.setButtonText(getResources().getString(android.R.string.ok));
			dialog.setButtonListener(new RetryDialogListener(this));
			dialog.show();
		} else {
			emailField.clearFocus();

			// focus next field
			passwordField.requestFocus();

			isValid = true;
		}
		return isValid;
	}

	public boolean validatePassword(boolean forLoginButton) {
		boolean isValid = false;

		// Maps the strength code to an error text: 0 passes, and 1 to 4 select the empty,
		// too-short, too-long and bad-format messages.
		int state = AppUtils.getPasswordStrength(passwordField.getText().toString());
		String msg = "";
		switch (state) {
		case 0:
			passwordField.clearFocus();

			// When true, a valid password fires the login button's click. That routes through
			// onClick to attemptLogin, which revalidates with false, so this cannot loop.
			if (forLoginButton) {
				loginButton.callOnClick();
			}

			isValid = true;
			break;
		case 1:
			msg = getResources().getString(R.string.login_fail_alert_message_password_empty);
			break;
		case 2:
			msg = getResources().getString(R.string.login_fail_alert_message_password_min);
			break;
		case 3:
			msg = getResources().getString(R.string.login_fail_alert_message_password_max);
			break;
		case 4:
			msg = getResources().getString(R.string.login_fail_alert_message_password_invalid_format);
			break;
		}

		// Every failure ends in a non-cancelable dialog closed through CloseDialogListener. This
		// includes a code outside 0–4, which leaves msg empty but still shows the dialog.
		if (!isValid) {
			passwordField.clearFocus();

			// hide keyboard
			AppUtils.hideKeyboard(context, passwordField);

			MessageDialog dialog = new MessageDialog(this, 1);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setTitle("Oops...");
			dialog.setMessage(msg);
			dialog.setButtonText(getResources().getString(android.R.string.ok));
			dialog.setButtonListener(new CloseDialogListener(this));
			dialog.show();
		}

		return isValid;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void attemptLogin() {
		// The password is checked only if the email passes, so at most one error dialog appears
		// per attempt.
		if (validateEmail()) {
			if (validatePassword(false)) {
				// hide keyboard
				AppUtils.hideKeyboard(context, passwordField);
				startLoginRequest(52);
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s != null){
			// Fires on every keystroke in either field, since this activity is the TextWatcher of
			// both.
			handler.sendEmptyMessage(6);
		}
	}
	
	@Override
	public void onResult(int requestCode, int statusCode, Object data) {
		/* 로그인 */
		if (requestCode == 52) {
			if (statusCode == 1) {
				try {
					JSONObject jsonObject = new JSONObject((String) data);
					// optString yields an empty string when "return" is missing, so such a reply
					// falls into the final else branch with an empty resultMessage.
					String result = jsonObject.optString("return");

					if (result.equals("OK")) {
						resultMessage = result;
						handler.sendEmptyMessage(7);
					} else if (result.equals("ERROR_MEMBER_ALREADY_NICK")) {
						resultMessage = getResources().getString(R.string.regist_fail_alert_message_user_nickname);
						handler.sendEmptyMessage(2);
					} else if (result.equals("ERROR_MEMBER_ALREADY_EMAIL")) {
						resultMessage = getResources().getString(R.string.regist_fail_alert_message_user_exist);
						handler.sendEmptyMessage(2);
					} else if (result.equals("ERROR_MEMBER_READY")) {
						resultMessage = getResources().getString(R.string.login_check_need);
						handler.sendEmptyMessage(2);
					} else if (result.equals("ERROR_MEMBER_INCORRECT")) {
						resultMessage = getResources().getString(R.string.regist_fail_alert_message_id_pw);
						handler.sendEmptyMessage(2);
					} else {
						resultMessage = result;
						handler.sendEmptyMessage(2);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					resultMessage = context.getResources().getString(R.string.network_error);
					handler.sendEmptyMessage(99);
				} catch (JSONException e) {
					e.printStackTrace();
					resultMessage = context.getResources().getString(R.string.network_error);
					handler.sendEmptyMessage(99);
				}
			} else {
				resultMessage = context.getResources().getString(R.string.network_error);
				handler.sendEmptyMessage(99);
			}
		}
		else if (requestCode == 553) {

			if (statusCode == 1) {
				try {
					JSONObject jsonObject = new JSONObject((String) data);
					String result = jsonObject.optString("return");
					if (result.equals("OK")) {
						resultMessage = result;
						handler.sendEmptyMessage(8);
					} else if (result.equals("ERROR_MEMBER_ALREADY_NICK")) {
						resultMessage = getResources().getString(R.string.regist_fail_alert_message_user_nickname);
						handler.sendEmptyMessage(2);
					} else if (result.equals("ERROR_MEMBER_ALREADY_EMAIL")) {
						resultMessage = getResources().getString(R.string.regist_fail_alert_message_user_exist);
						handler.sendEmptyMessage(2);
					} else if (result.equals("ERROR_MEMBER_READY")) {
						resultMessage = getResources().getString(R.string.login_check_need);
						handler.sendEmptyMessage(2);
					} else if (result.equals("ERROR_MEMBER_INCORRECT")) {
						resultMessage = getResources().getString(R.string.regist_fail_alert_message_id_pw);
						handler.sendEmptyMessage(2);
					} else {
						resultMessage = result;
						handler.sendEmptyMessage(2);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
					resultMessage = context.getResources().getString(R.string.network_error);
					handler.sendEmptyMessage(99);
				} catch (JSONException e) {
					e.printStackTrace();
					resultMessage = context.getResources().getString(R.string.network_error);
					handler.sendEmptyMessage(99);
				}
			} else {
				resultMessage = context.getResources().getString(R.string.network_error);
				handler.sendEmptyMessage(99);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Paired with deactivateApp in onPause, so Facebook app events see each foreground period.
		com.facebook.appevents.AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		/* hide keyboard */
		AppUtils.hideKeyboard(context, emailField);

		com.facebook.appevents.AppEventsLogger.deactivateApp(this);
	}

	@Override
	protected void onDestroy() {
		// The tracker starts when it is constructed in initFacebook, so it must be stopped here.
		accessTokenTracker.stopTracking();

		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		
		releaseViews();
		
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The result must reach callbackManager first so the Facebook callbacks registered on it
		// run before the profile request below.
		callbackManager.onActivityResult(requestCode, resultCode, intent);
		// Only a successful result, and only when no login is marked in progress, shows the
		// cancellable wait dialog and starts the Graph request.
		if ((resultCode == Activity.RESULT_OK) && !loginInProgress) {
			waitDialog = new MessageDialog(context, 5);
			waitDialog.setCancelable(true);
			waitDialog.setCanceledOnTouchOutside(true);
			waitDialog.setTitle("Wait...");
			waitDialog.show();

			// Read after callbackManager has processed the result, so it reflects the login that
			// just finished.
			final AccessToken accessToken = AccessToken.getCurrentAccessToken();
			GraphRequest request = GraphRequest.newMeRequest(accessToken, new EmailFetchCallback(this));
			request.executeAsync();
		}
	}
}
