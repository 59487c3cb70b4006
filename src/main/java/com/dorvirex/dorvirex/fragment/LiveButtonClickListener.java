/*
 * Opens the video list's promotion link, reading every value from the fragment reached through the
 * VideoListHandler. When promotionInApp is set, the link goes to WatchActivity as vod_id.
 * Otherwise it loads in WebViewActivity titled LIVE with the live flag set.
 */
package com.dorvirex.dorvirex.fragment;

import android.content.Intent;
import android.view.View;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.activity.WatchActivity;
import com.dorvirex.dorvirex.activity.WebViewActivity;

class LiveButtonClickListener implements View.OnClickListener {
	final VideoListHandler handler;

	LiveButtonClickListener(VideoListHandler videoListHandler) {
		this.handler = videoListHandler;
	}

	@Override
	public void onClick(View view) {
		if (this.handler.fragment.promotionInApp) {
			Intent watchIntent = new Intent(this.handler.fragment.getActivity(),
					WatchActivity.class);
			watchIntent.putExtra("vod_id", this.handler.fragment.promotionLink);
			this.handler.fragment.startActivity(watchIntent);
		} else {
			Intent webIntent = new Intent(this.handler.fragment.getActivity(),
					WebViewActivity.class);
			webIntent.putExtra("webview_url", this.handler.fragment.promotionLink);
			webIntent.putExtra("title", "LIVE");
			webIntent.putExtra("live", true);
			this.handler.fragment.startActivity(webIntent);
			// Android applies this transition only when it is called right after startActivity, so
			// it must stay directly after that call.
			this.handler.fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_fadeout);
		}
	}
}
