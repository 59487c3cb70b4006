package com.dorvirex.dorvirex.adapter;

import android.view.View;

import com.dorvirex.dorvirex.model.VenueDetail;

/**
 * On click, passes four fields of the bound VenueDetail to the host's showConfirmDialog.
 */
class ItemCallClickListener implements View.OnClickListener {
    final FeedAdapter host;
    final VenueDetail item;

    ItemCallClickListener(FeedAdapter host, VenueDetail item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        host.showConfirmDialog(item.getRating(), item.getCountry(), item.getCity(), item.getFax());
    }
}
