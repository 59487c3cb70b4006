/*
 * Forwards list item clicks to the owning HeaderListView's adapter. The adapter is read at click
 * time, so one set later still receives them, and clicks are dropped while none is set.
 */
package com.dorvirex.dorvirex.common.view.headerlistview;

import android.view.View;
import android.widget.AdapterView;

class HeaderItemClickListener implements AdapterView.OnItemClickListener {
    final HeaderListView headerListView;

    HeaderItemClickListener(HeaderListView listView) {
        headerListView = listView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        if (headerListView.headerAdapter != null) {
            headerListView.headerAdapter.onItemClick(parent, view, position, id);
        }
    }
}
