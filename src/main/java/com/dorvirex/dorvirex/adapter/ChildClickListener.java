package com.dorvirex.dorvirex.adapter;

import android.view.View;

import com.dorvirex.dorvirex.model.UserAccount;

/**
 * Notifies selection only when the clicked child's nickname differs from the last selected one, so
 * repeated clicks on the same child are ignored.
 */
class ChildClickListener implements View.OnClickListener {
    final GroupedListAdapter adapter;
    final UserAccount item;
    ChildClickListener(GroupedListAdapter adapter, UserAccount item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if(!adapter.selectedGroupId.equals(item.getNickname())) {
            adapter.selectListener.onGroupSelected(item.getEmail());
            adapter.selectedGroupId = item.getNickname();
        }
    }
}
