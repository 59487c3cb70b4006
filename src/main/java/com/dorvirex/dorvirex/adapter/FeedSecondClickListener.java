/*
 * Works like the first-slot handler but reads the item's second-friend values. The item is fixed
 * when getView creates the listener.
 */
package com.dorvirex.dorvirex.adapter;

import android.view.View;

import com.dorvirex.dorvirex.model.FeedItem;

class FeedSecondClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final FeedItem item;

    FeedSecondClickListener(FeedAdapter adapter, FeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // Second friend's dialog: exp points, nickname, thumbnail URL and member number.
        adapter.showFriendInfoDialog(
                item.getSecondExpPoint(),
                item.getSecondNickname(),
                item.getSecondThumbUrl(),
                item.getSecondMemberNo());
    }
}
