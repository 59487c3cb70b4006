package com.dorvirex.dorvirex.adapter;

import android.view.View;

import com.dorvirex.dorvirex.model.LnbItem;

/**
 * Flips the child's subscribed flag. It notifies the listener with the group id and new state first, then
 * updates the model and the button's selected state. toggleListener must be set whenever the
 * toggle is shown.
 */
class ToggleClickListener implements View.OnClickListener {
    final GroupedListAdapter adapter;
    final LnbItem item;
    final ChildViewHolder holder;
    ToggleClickListener(GroupedListAdapter adapter, LnbItem item, ChildViewHolder viewHolder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {

        if(item.isSubscribed()) {
            adapter.toggleListener.onToggle(item.getGroupId(), false);
            item.setSubscribed(false);
            holder.toggle.setSelected(false);
        } else {
            adapter.toggleListener.onToggle(item.getGroupId(), true);
            item.setSubscribed(true);
            holder.toggle.setSelected(true);
        }
    }
}
