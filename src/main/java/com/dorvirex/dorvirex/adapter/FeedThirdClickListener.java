/*
 * Sends the third-prefixed fields of one FeedItem to FeedAdapter.showFriendInfoDialog when the
 * bound view is tapped.
 */
package com.dorvirex.dorvirex.adapter;

import android.view.View;

import com.dorvirex.dorvirex.model.FeedItem;

/**
 * On click, passes four fields of the bound FeedItem to the host's showFriendInfoDialog.
 */
class FeedThirdClickListener implements View.OnClickListener {
    final FeedAdapter host;
    final FeedItem item;

    FeedThirdClickListener(FeedAdapter host, FeedItem item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The item is captured at construction, so a recycled row needs a new listener to show
        // another item.
        host.showFriendInfoDialog(item.getThirdExpPoint(), item.getThirdNickname(), item.getThirdThumbUrl(), item.getThirdMemberNo());
    }
}
