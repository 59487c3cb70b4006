package com.dorvirex.dorvirex.adapter;

import android.view.View;

import com.dorvirex.dorvirex.model.VenueDetail;

class FeedSecondClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    final VenueDetail item;

    FeedSecondClickListener(FeedAdapter adapter, VenueDetail item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // Second friend's dialog: tags as title, zip as message, phone and website as the two text
        // codes.
        adapter.showConfirmDialog(
                item.getTags(),
                item.getZip(),
                item.getPhone(),
                item.getWebsite());
    }
}
