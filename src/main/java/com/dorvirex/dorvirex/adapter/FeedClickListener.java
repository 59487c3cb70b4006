package com.dorvirex.dorvirex.adapter;

import android.content.Intent;
import android.view.View;

import com.dorvirex.dorvirex.activity.WatchActivity;
import com.dorvirex.dorvirex.model.ShopItem;

/**
 * Opens WatchActivity for one ShopItem. An item name equal to "img" sends an image id and URL; any
 * other name sends a video id. A null name throws NullPointerException.
 */
class FeedClickListener implements View.OnClickListener {
    final MyExpAdapter adapter;
    final ShopItem item;

    FeedClickListener(MyExpAdapter adapter, ShopItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, WatchActivity.class);
        if(item.getItemName().equals("img")) {
            intent.putExtra("img_id", item.getItemCode());
            intent.putExtra("img_url", item.getBrand());
        } else {
            intent.putExtra("vod_id", item.getItemCode());
        }
        adapter.activity.startActivity(intent);
    }
}
