/*
 * Shows a fixed records wiki page in a WebView under an action bar with a title and a back button.
 * onCreate sets the title and address, and then initViews configures the WebView and loads the
 * page.
 */
package com.dorvirex.dorvirex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;

/**
 * Activity to show records page.
 */
public class RecordsWebViewActivity extends Activity {
	
	private static final String TAG = WebViewActivity.class.getSimpleName();

	//Left action button(back button).
	private RelativeLayout actionbarLeft;
	//Main title tv
	private TextView titleView;

    //URL webview
    private WebView webView;
    /**
     * Both fields are set in onCreate before initViews runs, and initViews reads them for the
     * title text and the page load.
     */
    private String url;
    private String title;

	/**
	 * Init views
	 */
	private void initViews() {
		// Init action bar views
		actionbarLeft = (RelativeLayout) findViewById(R.id.actionbar_left);
        actionbarLeft.setOnClickListener(new RecordsWebViewBackListener(this));
        titleView = (TextView)findViewById(R.id.exp);
        titleView.setText(title);
        // Init webview
        webView = (WebView) findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();

        settings.setNeedInitialFocus(true);

        // JavaScript is enabled, and the wide viewport makes the page honour its own viewport
        // width instead of the screen width.
        settings.setUseWideViewPort(true);

        settings.setJavaScriptEnabled(true);

        settings.setDisplayZoomControls(true);
        // The page is loaded only after its client is attached, so the first navigation already
        // reaches InAppWebViewClient.
        webView.setWebViewClient(new InAppWebViewClient());
        webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
        // super finishes the activity; the exit then slides out to the right with no enter
        // animation.
        overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
        title = "Records";
        url = "http://wiki.sample-site.example/index.php/Records";
        // Must follow the assignments above, since initViews reads title and url.
        initViews();
	}
}
