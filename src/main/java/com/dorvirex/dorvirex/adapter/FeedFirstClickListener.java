package com.dorvirex.dorvirex.adapter;

import android.view.View;

import com.dorvirex.dorvirex.model.VenueDetail;

class FeedFirstClickListener implements View.OnClickListener {

    final FeedAdapter adapter;
    final VenueDetail item;

    FeedFirstClickListener(FeedAdapter adapter, VenueDetail item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // Opens the first friend's dialog: notes as title, state as message, address and end date
        // as the two text codes.
        adapter.showConfirmDialog(
                item.getNotes(),
                item.getState(),
                item.getAddress(),
                item.getEndDate());
    }
}
