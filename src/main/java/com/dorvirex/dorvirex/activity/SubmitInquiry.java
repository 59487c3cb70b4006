/*
 * Runs an inquiry form with name, email and message fields. The send button validates the input,
 * shows a loading dialog and starts a SubmitInquiryLoadThread with request code 43434.
 * buildInquiryParams reads the fields at call time. onResult closes the dialog for that code and
 * sends handler message 1 when the result is not a success.
 */
package com.dorvirex.dorvirex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.util.AppUtils;
import com.dorvirex.dorvirex.common.view.CommonToast;
import com.dorvirex.dorvirex.common.view.LoadingDialog;
import com.dorvirex.dorvirex.network.RequestParam;
import com.dorvirex.dorvirex.network.ResultCallback;
import com.dorvirex.dorvirex.network.ServerModule;

import java.util.ArrayList;

public class SubmitInquiry extends Activity implements View.OnClickListener,
		ResultCallback {

	private final static String TAG = SubmitInquiry.class.getSimpleName();
	private Context context;
	ServerModule requester;

	private RelativeLayout backLayout;
	private TextView titleView;
	private TextView subjectNameView;
	private TextView subjectEmailView;
	private EditText nameEdit;
	private EditText emailEdit;
	private EditText contentEdit;
	private Button sendButton;

	/**
	 * Created anew for each accepted submission; onResult and onPause may both dismiss it.
	 */
	private Dialog progressDialog;

	private Handler handler = new SubmitInquiryHandler(this);

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.actionbar_left);
		backLayout.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.exp);
		titleView.setText(R.string.submint_inquiry);
		
		subjectNameView = (TextView) findViewById(R.id.subject_name);
		subjectNameView.setOnClickListener(this);
		subjectEmailView = (TextView) findViewById(R.id.subject_email);
		subjectEmailView.setOnClickListener(this);
		
		nameEdit = (EditText) findViewById(R.id.edittext_name);
		emailEdit = (EditText) findViewById(R.id.edittext_email);
		contentEdit = (EditText) findViewById(R.id.edittext_content);
		
		sendButton = (Button) findViewById(R.id.button_send);
		sendButton.setOnClickListener(this);
	}
	
	private void startRequest(int requestCode) {
		new SubmitInquiryLoadThread(this, requestCode).start();
	}
	
	/**
	 * The email is checked first, then the content; the name is never checked. Content of only
	 * spaces, such as "   ", is rejected with the empty-content message.
	 */
	private void validateAndSubmit(String name, String email, String content) {
		if(AppUtils.isValidEmail(email) == false) {
			new CommonToast(this).showToast(1, getString(R.string.error_format_email), Toast.LENGTH_SHORT);
		} else if (content == null || content.trim().length() == 0) {
			new CommonToast(this).showToast(1, getString(R.string.error_empty_content), Toast.LENGTH_SHORT);
		} else {
			progressDialog = new LoadingDialog(this);
			progressDialog.show();
			// 43434 is the request code that onResult switches on; it must match there.
			startRequest(43434);
		}
	}

	private void releaseViews() {
		backLayout = null;
		titleView = null;
		subjectNameView = null;
		subjectEmailView = null;
		nameEdit = null;
		emailEdit = null;
		contentEdit = null;
		sendButton = null;
		progressDialog = null;
		System.gc();
	}

	/**
	 * Builds mode, username, email and memo from the live text fields rather than the validated
	 * arguments, so it needs the views to still be set, before releaseViews clears them.
	 */
	final ArrayList buildInquiryParams() {
		ArrayList params = new ArrayList();
		RequestParam param;

		param = new RequestParam();
		param.name = "mode";
		param.value = "inquire";
		params.add(param);

		param = new RequestParam();
		param.name = "username";
		param.value = nameEdit.getText().toString();
		params.add(param);

		param = new RequestParam();
		param.name = "email";
		param.value = emailEdit.getText().toString();
		params.add(param);

		param = new RequestParam();
		param.name = "memo";
		param.value = contentEdit.getText().toString();
		params.add(param);
		return params;
	}

	@Override
	public void onResult(int type, int result, Object obj) {
		switch (type) {
		case 43434:
			// The dialog is dismissed here for every result, and a failure also shows the network
			// error. onPause also dismisses it when the screen leaves the foreground.
			if (progressDialog != null)
				progressDialog.dismiss();
			if (result != 1)
				handler.sendEmptyMessage(1);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.nothing,
				R.anim.slide_out_to_right);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id. Tapping a subject label moves the focus into its matching field.
		switch (v.getId()) {
		case R.id.actionbar_left:
			onBackPressed();
			break;
		case R.id.subject_name:
			nameEdit.requestFocus();
			break;
		case R.id.subject_email:
			emailEdit.requestFocus();
			break;
		case R.id.button_send:
			validateAndSubmit(nameEdit.getText().toString(), emailEdit.getText().toString(), contentEdit.getText().toString());
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submitinquiry);
		context = this;
		requester = new ServerModule(context, this);

		initViews();
	}
	
	@Override
	protected void onDestroy() {
		releaseViews();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the loading dialog when the screen leaves the foreground, even while a request
		// may still be running.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	

}
