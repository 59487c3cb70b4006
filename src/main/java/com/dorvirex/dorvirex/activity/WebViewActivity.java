/*
 * Shows the page named by the "webview_url" extra in a WebView, with the "title" extra in the
 * header and a back bar wired through WebViewBackClickListener. Message 0 goes to the
 * WebViewHandler at creation; PageFinishWebViewClient reports through onResult, and a true result,
 * like onDestroy, posts message 1.
 */
package com.dorvirex.dorvirex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.custom.dialog.CustomProgressBar;

public class WebViewActivity extends Activity implements BooleanCallback {

    private static final String TAG = WebViewActivity.class.getSimpleName();

    private Context context;
    private String url;
    private String title;

    private RelativeLayout actionBarLeft;

    private TextView titleText;

    private WebView webView;
    private PageFinishWebViewClient webClient;

    CustomProgressBar dialog;

    private boolean liveMode;

    private Handler handler = new WebViewHandler(this);

    /**
     * JavaScript and DOM storage are on, with wide viewport and narrow-column layout; the client
     * gets this activity as listener before loadUrl, so the first load already reports to
     * onResult. A null title shows "Contents".
     */
    private void initWebView() {
        actionBarLeft = (RelativeLayout) findViewById(R.id.actionbar_left);
        actionBarLeft.setOnClickListener(new WebViewBackClickListener(this));

        titleText = (TextView) findViewById(R.id.exp);
        if (title != null) {
            titleText.setText(title);
        } else {
            titleText.setText("Contents");
        }


        webView = (WebView) findViewById(R.id.webview);

        WebSettings setting = webView.getSettings();

        setting.setUseWideViewPort(true);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webClient = new PageFinishWebViewClient();
        webClient.setListener(this);
        webView.setWebViewClient(webClient);

        webView.loadUrl(url);
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // Posted before setContentView and before the extras are read; the main-thread handler
        // processes it after onCreate returns.
        handler.sendEmptyMessage(0);

        context = this;

        setContentView(R.layout.webview);
        url = getIntent().getStringExtra("webview_url");
        title = getIntent().getStringExtra("title");
        liveMode = getIntent().getBooleanExtra("live", false);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        // Message 1 is posted again here, then the WebView is destroyed and dropped before
        // super.onDestroy.
        handler.sendEmptyMessage(1);
        if (webView != null) {
            webView.destroy();
        }

        webView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            // Loading stops and the WebView pauses while in the background; onResume resumes it
            // and relies on onCreate having set webView.
            webView.stopLoading();
            webView.onPause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (webView != null) {
            // Stores the WebView's own history state in outState before the activity's state is
            // saved.
            webView.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
