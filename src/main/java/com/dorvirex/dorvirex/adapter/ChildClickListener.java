package com.dorvirex.dorvirex.adapter;

import android.view.View;

import com.dorvirex.dorvirex.model.LnbItem;

/**
 * Notifies selection only when the clicked child's title differs from the last selected one, so
 * repeated clicks on the same child are ignored.
 */
class ChildClickListener implements View.OnClickListener {
    final GroupedListAdapter adapter;
    final LnbItem item;
    ChildClickListener(GroupedListAdapter adapter, LnbItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(!adapter.selectedTitle.equals(item.getTitle())) {
            adapter.selectListener.onGroupSelected(item.getGroupId());
            adapter.selectedTitle = item.getTitle();
        }
    }
}
