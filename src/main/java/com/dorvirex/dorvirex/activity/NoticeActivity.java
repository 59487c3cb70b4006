/*
 * Shows a menu of four support entries. Notice, FAQ and event each open WebViewActivity, passing a
 * page address and a title as extras. The inquiry entry opens SubmitInquiry. Forward screens slide
 * in from the right, and leaving slides this screen out to the right. View references are bound in
 * onCreate and cleared in onDestroy.
 */
package com.dorvirex.dorvirex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;

public class NoticeActivity extends Activity implements View.OnClickListener {

	private static final String TAG = NoticeActivity.class.getSimpleName();

	private Context context;

	private RelativeLayout actionbarLeft;
	private TextView titleView;
	private LinearLayout noticeButton;
	private LinearLayout faqButton;
	private LinearLayout queryButton;
	private LinearLayout eventButton;

	private void initViews() {
		/* actionbar */
		actionbarLeft = (RelativeLayout) findViewById(R.id.actionbar_left);
		actionbarLeft.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.exp);
		// The title is set from a resource id, so it follows the device language.
		titleView.setText(R.string.notice);

		noticeButton = (LinearLayout) findViewById(R.id.setting_notice);
		noticeButton.setOnClickListener(this);

		faqButton = (LinearLayout) findViewById(R.id.setting_faq);
		faqButton.setOnClickListener(this);

		queryButton = (LinearLayout) findViewById(R.id.setting_query);
		queryButton.setOnClickListener(this);

		eventButton = (LinearLayout) findViewById(R.id.setting_event);
		eventButton.setOnClickListener(this);
	}

	private void releaseViews() {
		actionbarLeft = null;
		titleView = null;
		noticeButton = null;
		faqButton = null;
		queryButton = null;
		eventButton = null;

		System.gc();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_fadein, R.anim.slide_out_to_right);
	}

	@Override
	public void onClick(View target) {
		// All routing compares the clicked view by identity against the fields bound in initViews.
		if (target == actionbarLeft) {
			onBackPressed();
		} else if (target == noticeButton) {
			Intent intent = new Intent(this, WebViewActivity.class);
			// WebViewActivity reads the page from the "webview_url" extra and its heading from
			// "title".
			intent.putExtra("webview_url", "https://api.videoapp.example/webview.php?cmd=notice");
			intent.putExtra("title", "Notice");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
		} else if (target == faqButton) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("webview_url", "https://api.videoapp.example/webview.php?cmd=faq");
			intent.putExtra("title", "FAQ");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
		} else if (target == queryButton) {
			// The inquiry screen gets no extras, unlike the web-based entries.
			Intent intent = new Intent(this, SubmitInquiry.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
		} else if (target == eventButton) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("webview_url", "https://api.videoapp.example/webview.php?cmd=event");
			intent.putExtra("title", "Event");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_notice);

		context = this;

		initViews();
	}

	@Override
	protected void onDestroy() {
		// Fields are cleared before super.onDestroy, so nothing may touch the views after this.
		releaseViews();
		super.onDestroy();
	}
}
