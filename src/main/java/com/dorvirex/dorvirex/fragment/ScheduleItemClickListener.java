/*
 * Opens the tapped schedule entry. YouTube targets go to WatchActivity with the link as the video
 * id, and outapp_link and Twitch live targets go to WebViewActivity as a live page. Entries
 * without a link ask ScheduleFragment's handler for the no-link toast. The entry is read from the
 * row view's tag rather than looked up by position.
 */
package com.dorvirex.dorvirex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvirex.dorvirex.activity.WatchActivity;
import com.dorvirex.dorvirex.activity.WebViewActivity;
import com.dorvirex.dorvirex.common.AppLog;
import com.dorvirex.dorvirex.model.ScheduleItem;

/**
 * The adapter must tag each row view with its ScheduleItem.
 */
class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleFragment fragment;

    ScheduleItemClickListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the row has no tag, contentModel is null and the first log line below throws a
        // NullPointerException.
        ScheduleItem contentModel = (ScheduleItem) view.getTag();

        AppLog.logWarn(ScheduleFragment.TAG, "contentModel.getTarget=>" + contentModel.getTarget());
        AppLog.logWarn(ScheduleFragment.TAG, "contentModel.getTitle=>" + contentModel.getSubtitle());
        AppLog.logWarn(ScheduleFragment.TAG, "contentModel.getLink=>" + contentModel.getLink());

        // An empty link shows the no-link toast (message 3).
        if (contentModel.getLink() != null && !contentModel.getLink().equals("")) {
            // The target comes from optString, so it is never null. Targets not
            // listed here do nothing.
            switch (contentModel.getTarget()) {
                case "inapp_vod_youtube":
                case "inapp_live_youtube":
                    // The intent is built with the fragment's context and started through the
                    // fragment itself.
                    Intent intent = new Intent(fragment.context, WatchActivity.class);
                    intent.putExtra("vod_id", contentModel.getLink());
                    fragment.startActivity(intent);
                    break;
                case "outapp_link":
                case "inapp_live_twitch":
                    intent = new Intent(fragment.context, WebViewActivity.class);
                    // WebViewActivity receives the link as webview_url, a live flag set to true
                    // and a fixed LIVE title.
                    intent.putExtra("live", true);
                    intent.putExtra("webview_url", contentModel.getLink());
                    intent.putExtra("title", "LIVE");
                    fragment.startActivity(intent);
                    break;
            }
        } else {
            fragment.handler.sendEmptyMessage(3);
        }
    }
}
