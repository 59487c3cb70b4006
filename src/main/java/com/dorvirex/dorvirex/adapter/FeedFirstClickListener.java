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

        // Opens the first friend's dialog: notes as title, state as message, address and end date
        // as the two text codes.
        adapter.showConfirmDialog(
                item.getFirstExpPoint(),
                item.getFirstNickname(),
                item.getFirstThumbUrl(),
                item.getFirstMemberNo());
    }
}
