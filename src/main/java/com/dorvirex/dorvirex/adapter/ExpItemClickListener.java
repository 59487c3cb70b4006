/*
 * Turns a tap on a timeline row into a WatchActivity launch, choosing the extras by the item's
 * target.
 */
package com.dorvirex.dorvirex.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvirex.dorvirex.activity.WatchActivity;
import com.dorvirex.dorvirex.model.ExpItem;

/**
 * Opens WatchActivity for one ExpItem. A target equal to "img" sends an image id and URL; any
 * other target sends a video id. A null target throws NullPointerException.
 */
class ExpItemClickListener implements View.OnClickListener {
    final MyExpAdapter adapter;
    final ExpItem item;

    ExpItemClickListener(MyExpAdapter adapter, ExpItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity is both the Intent's context and the one that starts it.
        Intent intent = new Intent(adapter.activity, WatchActivity.class);
        if(item.getTarget().equals("img")) {
            // The same link is the id in both branches; only the key changes, and only "img" also
            // carries the image URL.
            intent.putExtra("img_id", item.getLink());
            intent.putExtra("img_url", item.getVideoImageUrl());
        } else {
            intent.putExtra("vod_id", item.getLink());
        }
        adapter.activity.startActivity(intent);
    }
}
