/*
 * Opens WatchActivity for a tapped VideoListFragment grid cell, passing either an image's link and
 * URL or a video id.
 */
package com.dorvirex.dorvirex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvirex.dorvirex.activity.WatchActivity;
import com.dorvirex.dorvirex.model.FeedItem;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoListFragment fragment;

    VideoItemClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions include the header at 0 and the footer at videos.size() + 1, so both are
        // skipped and position - 1 indexes videos. Example: with 10 videos, position 3 opens
        // videos.get(2) and position 11 does nothing.
        if (parent == fragment.gridView && position != 0 && position != (fragment.videos.size() + 1)) {
            Intent intent = new Intent(fragment.activity, WatchActivity.class);
            if (((FeedItem) fragment.videos.get(position - 1)).getTarget().equals("img")) {
                intent.putExtra("img_id",
                        (((FeedItem) fragment.videos.get(position - 1)).getLink()));
                intent.putExtra("img_url",
                        (((FeedItem) fragment.videos.get(position - 1)).getImageUrl()));
            } else {
                intent.putExtra("vod_id",
                        (((FeedItem) fragment.videos.get(position - 1)).getLink()));
            }

            fragment.startActivity(intent);
        }

    }
}
