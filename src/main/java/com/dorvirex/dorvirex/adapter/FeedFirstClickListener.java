/*
 * Click handler for a feed row's first friend avatar. It keeps the adapter and the row's item from
 * bind time, and on click asks the adapter to show that friend's info dialog.
 */
package com.dorvirex.dorvirex.adapter;

import android.view.View;

import com.dorvirex.dorvirex.model.FeedItem;

class FeedFirstClickListener implements View.OnClickListener {

    final FeedAdapter adapter;
    final FeedItem item;

    FeedFirstClickListener(FeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // Opens the first friend's dialog: exp points, nickname, thumbnail URL and member number.
        adapter.showFriendInfoDialog(
                item.getFirstExpPoint(),
                item.getFirstNickname(),
                item.getFirstThumbUrl(),
                item.getFirstMemberNo());
    }
}
