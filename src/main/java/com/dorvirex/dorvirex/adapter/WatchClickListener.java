package com.dorvirex.dorvirex.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.activity.WatchActivity;
import com.dorvirex.dorvirex.model.FeedItem;

/**
 * The item is read by position at click time, so it opens whatever sits at that index then. It
 * uses the same "img" versus video id rule as ExpItemClickListener.
 */
class WatchClickListener implements View.OnClickListener {
    final FeedAdapter host;
    final int position;
    WatchClickListener(FeedAdapter host, int pos) {
        this.host = host;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getContext().getApplicationContext(), WatchActivity.class);
        if(((FeedItem) host.items.get(position)).getTarget().equals("img")) {
            intent.putExtra("img_id", ((FeedItem) host.items.get(position)).getLink());
            intent.putExtra("img_url", ((FeedItem) host.items.get(position)).getImageUrl());
        } else {
            intent.putExtra("vod_id", ((FeedItem) host.items.get(position)).getLink());
        }
        host.getContext().startActivity(intent);
        // Must follow startActivity so the slide transition applies to this launch.
        host.activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_fadeout);
    }
}
