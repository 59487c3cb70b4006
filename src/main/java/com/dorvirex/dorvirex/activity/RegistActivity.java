/*
 * Runs the account registration screen, which collects a nickname, an email, a password typed
 * twice, a birth date, a gender and two agreement toggles. A click on the register button checks
 * both agreements, then validates nickname, email and password in that order, and sends code 11 to
 * the handler once all three pass. The server reply arrives in onResult. There the JSON "return"
 * field is mapped to numeric handler codes, and the alert text is left in the shared message
 * field. View updates are routed through RegistHandler by integer code rather than done inline,
 * and onDestroy tears everything down.
 */
package com.dorvirex.dorvirex.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.app.DorviRex;
import com.dorvirex.dorvirex.app.TrackerType;
import com.dorvirex.dorvirex.common.NetworkChecker;
import com.dorvirex.dorvirex.custom.dialog.GenderChoiceListener;
import com.dorvirex.dorvirex.custom.dialog.GenderDialog;
import com.dorvirex.dorvirex.custom.dialog.MessageDialog;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;
import com.dorvirex.dorvirex.util.AppUtils;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends Activity implements TextWatcher, View.OnClickListener, ResultCallback
{
	private static final String TAG = RegistActivity.class.getSimpleName();	

	
	/**
	 * onResult, onResume, text edits and the clear buttons send integer codes here instead of
	 * changing views themselves.
	 */
	Handler handler = new RegistHandler(this);

	private RelativeLayout actionBarLeft;
	private TextView titleView;
	

	ServerModule apiClient;

	private ScrollView scrollView;

	private MessageDialog waitDialog;
	View mainView;
	Button registButton;
	private Button deleteNickButton;
	private Button deleteEmailButton;
	private Button deletePasswordButton;
	private Button deleteRePasswordButton;
	EditText emailText;
	EditText passwordText;
	EditText rePasswordText;
	EditText nicknameText;
	LinearLayout boxBirth;
	LinearLayout boxGender;
	TextView genderText;
	TextView birthText;
	private GenderDialog genderDialog;
	private Bundle extras;
	/**
	 * onResult writes the alert text here just before sending code 3, so this field is state
	 * shared between the callback and the handler.
	 */
	String message;

	private DatePickerDialog.OnDateSetListener dateSetListener = new RegistDateSetListener(this);
	
	private GenderChoiceListener genderSelectListener = new RegistGenderSelectListener(this);

	private TextView serviceText;
	private TextView policyText;
	private ToggleButton serviceToggle;
	private ToggleButton policyToggle;

	/**
	 * Each screen starts with both unagreed, as its toggles show.
	 */
	private boolean serviceAgreed = false;
	/**
	 * onClick flips this together with policyToggle, and registration is refused until both
	 * agreement flags are true.
	 */
	private boolean personalAgreed = false;
	private Button readServiceButton;
	private Button readPolicyButton;
	
	MessageDialog alertDialog;
	
	Context context;
	
	NetworkChecker networkChecker;
	
	/**
	 * Each call starts a separate RegistLoadThread carrying the given request type.
	 */
	void startWorker(int requestType)
	{
		new RegistLoadThread(this, requestType).start();
	}
	
	
	/**
	 * A dialog is built only when none is showing, so repeated calls never stack wait dialogs; any
	 * exception from showing it is printed and swallowed.
	 */
	void showWaitDialog(Context context)
	{
		
		if (waitDialog == null || !waitDialog.isShowing()) {
			try {

				waitDialog = new MessageDialog(this, 5);
				waitDialog.setCancelable(false);
				waitDialog.setCanceledOnTouchOutside(false);
				waitDialog.setTitle("Wait...");
				waitDialog.setMessage(getResources().getString(R.string.please_wait));
				waitDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Must run after setContentView, since every lookup here reads the inflated layout. The
	 * activity itself is the TextWatcher for all four input fields, so any edit in any of them
	 * reaches onTextChanged.
	 */
	private void initViews()
	{
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		mainView = findViewById(R.id.main_view);
		
		titleView = (TextView) findViewById(R.id.exp);
		titleView.setText(this.getResources().getString(R.string.regist));

		actionBarLeft = (RelativeLayout) findViewById(R.id.actionbar_left);
		actionBarLeft.setOnClickListener(this);
		
		nicknameText = (EditText) findViewById(R.id.nick);
		nicknameText.addTextChangedListener(this);
		nicknameText.setOnEditorActionListener(new RegistNicknameNextListener(this));

		emailText = (EditText) findViewById(R.id.email);
		emailText.addTextChangedListener(this);
		emailText.setOnEditorActionListener(new RegistEmailNextListener(this));
		
		passwordText = (EditText) findViewById(R.id.password);
		passwordText.addTextChangedListener(this);
		passwordText.setOnEditorActionListener(new RegistPasswordNextListener(this));
		
		rePasswordText = (EditText) findViewById(R.id.re_password);
		rePasswordText.addTextChangedListener(this);
		rePasswordText.setOnEditorActionListener(new RegistRePasswordNextListener(this));
		
		birthText = (TextView) findViewById(R.id.edit_birth);
		genderText = (TextView) findViewById(R.id.edit_gender);
		
		boxBirth = (LinearLayout) findViewById(R.id.box_birth);
		boxBirth.setOnClickListener(this);
		boxGender = (LinearLayout) findViewById(R.id.box_gender);
		boxGender.setOnClickListener(this);

		deleteNickButton = (Button) findViewById(R.id.delete_nick);
		deleteNickButton.setOnClickListener(this);
		deleteEmailButton = (Button) findViewById(R.id.delete_email);
		deleteEmailButton.setOnClickListener(this);
		deletePasswordButton = (Button) findViewById(R.id.delete_pw);
		deletePasswordButton.setOnClickListener(this);
		deleteRePasswordButton = (Button) findViewById(R.id.delete_pw_re);
		deleteRePasswordButton.setOnClickListener(this);

		registButton = (Button) findViewById(R.id.regist);
		registButton.setOnClickListener(this);

		// Focus starts on the nickname, the first field in the validation order.
		nicknameText.requestFocus();

		serviceText = (TextView) findViewById(R.id.txt_service);
		serviceText.setOnClickListener(this);
		policyText = (TextView) findViewById(R.id.txt_policy);
		policyText.setOnClickListener(this);
		serviceToggle = (ToggleButton) findViewById(R.id.toggle_service);
		serviceToggle.setOnClickListener(this);
		policyToggle = (ToggleButton) findViewById(R.id.toggle_policy);
		policyToggle.setOnClickListener(this);

		readServiceButton = (Button) findViewById(R.id.read_service);
		readServiceButton.setOnClickListener(this);
		readPolicyButton = (Button) findViewById(R.id.read_policy);
		readPolicyButton.setOnClickListener(this);
	}
	
	/**
	 * The reference is cleared only after a successful dismiss, so the next showWaitDialog builds
	 * a fresh dialog.
	 */
	final void dismissWaitDialog()
	{
		if (waitDialog != null && waitDialog.isShowing()) {
			
			try {
				waitDialog.dismiss();
				waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds six request parameters in a fixed order from the current field contents. The password
	 * is sent only as AppUtils.sha256Hex of the typed text, never as the plain string.
	 */
	final ArrayList buildRegistParams()
	{
		ArrayList params = new ArrayList();
		
		RequestParam emailParam = new RequestParam();
		emailParam.name = "email";
		emailParam.value = emailText.getText().toString();
		params.add(emailParam);
		
		RequestParam passwordParam = new RequestParam();
		passwordParam.name = "password";
		passwordParam.value = AppUtils.sha256Hex(passwordText.getText().toString());
		params.add(passwordParam);
		
		RequestParam nickParam = new RequestParam();
		nickParam.name = "nick";
		nickParam.value = nicknameText.getText().toString();
		params.add(nickParam);
		
		RequestParam birthParam = new RequestParam();
		// The key is sent exactly as spelled, and the value is the birth text as the date listener
		// last set it.
		birthParam.name = "birdth";
		String temp = birthText.getText().toString();
		if(temp == null){
			temp = "20150521";
		}
		birthParam.value = temp;
		params.add(birthParam);
		
		RequestParam genderParam = new RequestParam();
		genderParam.name = "gender";
		
		
		temp = genderText.getText().toString();
		
		if(genderText.getText() == null) {
			genderParam.value = "1";
		} else {
			// Only the exact text "Male" maps to "1". Any other text maps to "2", so "Female" and
			// an empty, unselected field both give "2".
			if(genderText.getText().toString().equals("Male")){
				genderParam.value = "1";
			} else {
				genderParam.value = "2";
			}
		}
		
		
		params.add(genderParam);

		RequestParam withParam = new RequestParam();
		withParam.name = "with";
		// This parameter is always sent with an empty value.
		withParam.value = "";
		params.add(withParam);
		
		return params;
	}
	
	/**
	 * Drops view and client references on teardown. It also clears waitDialog, which is why
	 * onDestroy calls dismissWaitDialog before this.
	 */
	private void releaseViews()
	{
		
		actionBarLeft = null;
		titleView = null;
		apiClient = null;
		scrollView = null;
		waitDialog = null;
		mainView = null;
		registButton = null;
		deleteNickButton = null;
		deleteEmailButton = null;
		deletePasswordButton = null;
		deleteRePasswordButton = null;
		emailText = null;
		passwordText = null;
		rePasswordText = null;
		nicknameText = null;
		boxBirth = null;
		boxGender = null;
		genderText = null;
		birthText = null;
		message = null;
		System.gc();
	}
	
	/**
	 * Only request type 20 is handled here, and code 4 is sent first for every such result,
	 * whatever its resultCode. For resultCode 1, data is parsed as a JSON string, and optString
	 * yields "" when "return" is missing, which falls through to the generic failure alert. Result
	 * codes 400, 402 and 2 map to handler codes 12, 13 and 14, and any other code sends nothing
	 * further.
	 */
	@Override
	public void onResult(int type, int resultCode, Object data)
	{
		if (type == 20) {
			
			handler.sendEmptyMessage(4);

			if (resultCode == 1)	//SUCCESS
			{
				try {
					JSONObject object = new JSONObject((String) data);

					String result = object.optString("return");
					
					if (result.equals("OK"))
					{
						handler.sendEmptyMessage(10);
					}
					else if (result.equals("ERROR_MEMBER_ALREADY_NICK")) // 이미 가입된 닉네임이라면서요	
					{
						message = getResources().getString(R.string.regist_fail_alert_message_user_nickname);
						handler.sendEmptyMessage(3);
						// After the alert, this sends the same code (60) as the nickname clear
						// button.
						handler.sendEmptyMessage(60);
					} 
					else if (result.equals("ERROR_MEMBER_ALREADY_EMAIL")) // 이미 가입된 email이라면서요	
					{
						message = getResources().getString(R.string.regist_fail_alert_message_user_exist);
						handler.sendEmptyMessage(3);
						// After the alert, this sends the same code (6) as the email clear button.
						handler.sendEmptyMessage(6);
					} 
					else if (result.equals("ERROR_MEMBER_READY")) // 중복 가입이라면서요	
					{
						message = getResources().getString(R.string.regist_fail_alert_message_user_is);
						handler.sendEmptyMessage(3);
					} 
					else if (result.equals("ERROR_MEMBER_INCORRECT")) // id, pw 정보가 올바르지 않다면서요	
					{
						message = getResources().getString(R.string.regist_fail_alert_message_id_pw);
						handler.sendEmptyMessage(3);
					} 
					else 
					{
						message = getResources().getString(R.string.regist_fail_alert_message);
						handler.sendEmptyMessage(3);
					}
					
				} catch (NullPointerException e1) {
					e1.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
					message = getResources().getString(R.string.regist_fail_alert_message);
					handler.sendEmptyMessage(3);
				}
			} 
			else if (resultCode == 400)
			{
				handler.sendEmptyMessage(12);
			} 
			else if (resultCode == 402)
			{
				handler.sendEmptyMessage(13);
			} 
			else if (resultCode == 2)
			{
				handler.sendEmptyMessage(14);
			}
		}
	}
	
	/**
	 * Accepts nicknames of 4 to 15 characters inclusive; for example, "abc" (3) fails and "abcd"
	 * (4) passes. On success, focus moves on to the email field. On failure, a non-cancelable
	 * alert is shown whose button listener is RegistFocusNicknameDialogListener.
	 */
	public boolean validateNickname(){
		String nick = nicknameText.getText().toString();

		if(nick.length() < 4 || nick.length() > 15){
			AppUtils.hideKeyboard(context, emailText);

			//Alert
			MessageDialog alertDialog = new MessageDialog(context, 1);
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setTitle(getResources().getString(R.string.regist_fail_alert_title));
			alertDialog.setMessage(getResources().getString(R.string.minimum_nickname));
			alertDialog.setButtonText(getResources().getString(android.R.string.ok));
			alertDialog.setButtonListener(new RegistFocusNicknameDialogListener(this));
			alertDialog.show();
			return false;
		}else{
			nicknameText.clearFocus();
			emailText.requestFocus();
		}
		return true;
	}
	
	/**
	 * Strength 0 is the only passing value, and codes 1 to 4 each select a message for empty, too
	 * short, too long or bad format. A value outside 0 to 4 leaves errorMsg as "" and shows the
	 * alert with an empty message. With triggerRegist true, a match clicks registButton, which
	 * runs onClick's agreement checks and then submitRegistration. submitRegistration calls this
	 * method with false, so the click is not repeated.
	 */
	public boolean validatePassword(boolean triggerRegist) {
		String password = passwordText.getText().toString();
		
		int state = AppUtils.getPasswordStrength(password);
		String errorMsg = "";
		
		switch (state) 
		{
		case 0:
			// Runs only for an acceptable strength: the two entries must be identical strings, or
			// the mismatch alert is shown instead.
			if(!passwordText.getText().toString().equals(rePasswordText.getText().toString()))
			{
				rePasswordText.clearFocus();

				AppUtils.hideKeyboard(context, rePasswordText);
				
				MessageDialog alertDialog = new MessageDialog(context, 1);
				alertDialog.setCancelable(false);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setTitle(getResources().getString(R.string.regist_fail_alert_title));
				alertDialog.setMessage(getResources().getString(R.string.regist_fail_alert_message_pw_invalid));
				alertDialog.setButtonText(getResources().getString(android.R.string.ok));
				alertDialog.setButtonListener(new RegistClearFieldsDialogListener(this));
				alertDialog.show();
				
				return false;
				
			}
			else {
				rePasswordText.clearFocus();
				if(triggerRegist)
					registButton.callOnClick();
			}
			return true;
		case 1:
			errorMsg = this.getResources().getString(R.string.login_fail_alert_message_password_empty);
			break;
		case 2:
			errorMsg = this.getResources().getString(R.string.login_fail_alert_message_password_min);
			break;
		case 3:
			errorMsg = this.getResources().getString(R.string.login_fail_alert_message_password_max);
			break;
		case 4:
			errorMsg = this.getResources().getString(R.string.login_fail_alert_message_password_invalid_format);
			break;
		}

		rePasswordText.clearFocus();

		AppUtils.hideKeyboard(context, rePasswordText);
		
		MessageDialog alertDialog = new MessageDialog(context, 1);
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(getResources().getString(R.string.regist_fail_alert_title));
		alertDialog.setMessage(errorMsg);
		alertDialog.setButtonText(getResources().getString(android.R.string.ok));
		alertDialog.setButtonListener(new RegistFocusRePasswordDialogListener(this));
		alertDialog.show();
		return false;	
	}

	/**
	 * Required by TextWatcher; onTextChanged carries the only reaction to edits.
	 */
	@Override
	public void afterTextChanged(Editable s){
		
	}

	/**
	 * Uses AppUtils.isValidEmail. On success, focus moves to the password field; on failure, the
	 * alert's listener is RegistFocusEmailDialogListener.
	 */
	public boolean validateEmail(){

		String email = emailText.getText().toString();
		if(!AppUtils.isValidEmail(email))
		{
			emailText.clearFocus();
			AppUtils.hideKeyboard(context, emailText);

			//Alert
			MessageDialog alertDialog = new MessageDialog(context, 1);
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.setTitle(getResources().getString(R.string.regist_fail_alert_title));
			alertDialog.setMessage(getResources().getString(R.string.regist_fail_alert_message_email_invalid));
			alertDialog.setButtonText(getResources().getString(android.R.string.ok));
			alertDialog.setButtonListener(new RegistFocusEmailDialogListener(this));
			alertDialog.show();

			return false;
		}else{
			emailText.clearFocus();
			passwordText.requestFocus();
			return true;
		}
	}

	/**
	 * Required by TextWatcher and intentionally empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	/**
	 * Applies the same strength codes as validatePassword but skips the match check. On success,
	 * focus moves to the re-entry field.
	 */
	public boolean validateFirstPassword() {
		String password = passwordText.getText().toString();
		
		int state = AppUtils.getPasswordStrength(password);
		String errorMsg = "";
		
		switch (state) 
		{
		case 0:
			passwordText.clearFocus();
			rePasswordText.requestFocus();
			return true;
		case 1:
			errorMsg = this.getResources().getString(R.string.login_fail_alert_message_password_empty);
			break;
		case 2:
			errorMsg = this.getResources().getString(R.string.login_fail_alert_message_password_min);
			break;
		case 3:
			errorMsg = this.getResources().getString(R.string.login_fail_alert_message_password_max);
			break;
		case 4:
			errorMsg = this.getResources().getString(R.string.login_fail_alert_message_password_invalid_format);
			break;
		}
		
		passwordText.clearFocus();

		AppUtils.hideKeyboard(context, passwordText);

		MessageDialog alertDialog = new MessageDialog(context, 1);
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(getResources().getString(R.string.regist_fail_alert_title));
		alertDialog.setMessage(errorMsg);
		alertDialog.setButtonText(getResources().getString(android.R.string.ok));
		alertDialog.setButtonListener(new RegistFocusPasswordDialogListener(this));
		alertDialog.show();
		
		return false;	
	}
	
	/**
	 * The && short-circuits, so only the first failing validator shows its dialog, and at most one
	 * alert appears per attempt. All keyboards are hidden before code 11 is sent.
	 */
	public void submitRegistration() {
		if (this.validateNickname() && this.validateEmail() && this.validatePassword(false)) {
			AppUtils.hideKeyboard(context, emailText);
			AppUtils.hideKeyboard(context, passwordText);
			AppUtils.hideKeyboard(context, rePasswordText);
			handler.sendEmptyMessage(11);
		}
	}
	
	/**
	 * Shows the account-creation failure alert, whose button listener is
	 * RegistRestartInputDialogListener.
	 */
	public void showCreateFailedDialog()
	{
		rePasswordText.clearFocus();
		
		AppUtils.hideKeyboard(context, rePasswordText);
		
		MessageDialog alertDialog = new MessageDialog(context, 1);
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(getResources().getString(R.string.regist_fail_alert_title));
		alertDialog.setMessage(getResources().getString(R.string.regist_fail_alert_message_user_create_failed));
		alertDialog.setButtonText(getResources().getString(android.R.string.ok));
		alertDialog.setButtonListener(new RegistRestartInputDialogListener(this));
		alertDialog.show();
	}
	
	/**
	 * Shows the existing-user alert, whose button listener is RegistClearEmailDialogListener.
	 */
	public void showUserExistsDialog()
	{
		rePasswordText.clearFocus();

		AppUtils.hideKeyboard(context, rePasswordText);
		
		MessageDialog alertDialog = new MessageDialog(context, 1);
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(getResources().getString(R.string.regist_fail_alert_title));
		alertDialog.setMessage(getResources().getString(R.string.regist_fail_alert_message_user_exist));
		alertDialog.setButtonText(getResources().getString(android.R.string.ok));
		alertDialog.setButtonListener(new RegistClearEmailDialogListener(this));
		alertDialog.show();
	}
	
	/**
	 * Runs the default back handling first, then hides the keyboard and replaces the exit
	 * animation with a slide to the right.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		AppUtils.hideKeyboard(context, emailText);
		overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right); 
	}
	
	/**
	 * Views are matched by reference against the fields that initViews set.
	 */
	@Override
	public void onClick(View v)
	{
		if(v == actionBarLeft){
			onBackPressed();
		} else if(v == registButton){
			// The service terms are checked before the privacy terms, so when neither is agreed
			// only the service alert shows.
			if(!serviceAgreed){

				MessageDialog alertDialog = new MessageDialog(this, 1);
				alertDialog.setCancelable(false);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setTitle("Oops...");
				alertDialog.setMessage(getResources().getString(R.string.setting_no_service_terms_alert));
				alertDialog.setButtonText(getResources().getString(android.R.string.ok));
				alertDialog.setButtonListener(new RegistSimpleDismissListener(this));
				alertDialog.show();

				return;
			}
			if(!personalAgreed){

				MessageDialog alertDialog = new MessageDialog(this, 1);
				alertDialog.setCancelable(false);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setTitle("Oops...");
				alertDialog.setMessage(getResources().getString(R.string.setting_no_person_terms_alert));
				alertDialog.setButtonText(getResources().getString(android.R.string.ok));
				alertDialog.setButtonListener(new RegistDismissDialogListener(this));
				alertDialog.show();

				return;
			}

			submitRegistration();

		} else if(v == boxBirth){
			// The picker opens on today's date and reports the choice to dateSetListener.
			Calendar c = Calendar.getInstance();
			DatePickerDialog dialog = new DatePickerDialog(context, R.style.date_picker, 
					dateSetListener,			
					c.get(Calendar.YEAR),
					c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			dialog.show();
		} else if(v == boxGender){
			// A new GenderDialog is built on every tap and reports the choice to
			// genderSelectListener.
			genderDialog = new GenderDialog(context, genderSelectListener);
			genderDialog.setCanceledOnTouchOutside(false);
			genderDialog.setCancelable(false);
			genderDialog.show();
		} else if(v == deleteNickButton){
			// Each clear button empties its field and then sends its own code: 60, 6, 7 or 8.
			nicknameText.setText("");
			handler.sendEmptyMessage(60);
		} else if(v == deleteEmailButton){
			emailText.setText("");
			handler.sendEmptyMessage(6);
		} else if(v == deletePasswordButton){
			passwordText.setText("");
			handler.sendEmptyMessage(7);
		} else if(v == deleteRePasswordButton){
			rePasswordText.setText("");
			handler.sendEmptyMessage(8);
		} else if(v == serviceText || v == serviceToggle){
			// The toggle is set explicitly from the flag, so it stays equal to the flag whether
			// the tap hit the label or the toggle itself.
			if(serviceAgreed){
				serviceAgreed = false;
				serviceToggle.setChecked(false);
			} else {
				serviceAgreed = true;
				serviceToggle.setChecked(true);
			}
		} else if(v == policyText || v == policyToggle){
			if(personalAgreed){
				personalAgreed = false;
				policyToggle.setChecked(false);
			} else {
				personalAgreed = true;
				policyToggle.setChecked(true);
			}
		} else if(v == readServiceButton){
			// Opens WebViewActivity, passing the page address and title as the extras
			// "webview_url" and "title".
			Intent serviceView = new Intent(this, WebViewActivity.class);
			serviceView.putExtra("webview_url", "https://api.service.example/webview.php?cmd=agree_general");
			serviceView.putExtra("title", "Terms of Service");
			startActivity(serviceView);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_fadeout);
		} else if(v == readPolicyButton){
			Intent policyView = new Intent(this, WebViewActivity.class);
			policyView.putExtra("webview_url", "https://api.service.example/webview.php?cmd=agree_privacy");
			policyView.putExtra("title", "Privacy Policy");
			startActivity(policyView);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_fadeout);
		}
	}
	
	/**
	 * context is assigned before ServerModule and NetworkChecker are built from it, and initViews
	 * runs after setContentView. AppUtils.addActivity is paired with removeActivity in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		
		context = this;
		extras = getIntent().getExtras();

		AppUtils.addActivity(this);
		apiClient = new ServerModule(context, this);

		networkChecker = new NetworkChecker(context);
		
		Tracker t = ((DorviRex) getApplication()).getTracker(TrackerType.APP_TRACKER);
		t.setScreenName("Regist");
		t.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

		initViews();

	}
	
	/**
	 * The order matters here: the timer is cancelled, the wait dialog is dismissed while its
	 * reference still exists, and only then are references released.
	 */
	@Override
	protected void onDestroy()
	{
		if (timer != null) {
			timer.cancel();
		}
		
		timer = null;
		
		dismissWaitDialog();
		releaseViews();
		AppUtils.removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		
		// The keyboard is hidden before the activity loses the foreground.
		AppUtils.hideKeyboard(context, emailText);
		
		super.onPause();
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Code 1 is sent on every resume, including the first one after onCreate.
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count){
		// Every keystroke in any of the four fields sends code 5.
		if (s != null) {
			handler.sendEmptyMessage(5);
		}
	}
	
	/**
	 * onDestroy cancels the timer if present and clears it.
	 */
	TimerTask timerTask;
	Timer timer;

}
