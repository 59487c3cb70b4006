package com.dorvirex.dorvirex.adapter;

import android.view.View;

import com.dorvirex.dorvirex.model.UserAccount;

/**
 * Flips the child's active flag. It notifies the listener with the email and new state first, then
 * updates the model and the button's selected state. toggleListener must be set whenever the
 * toggle is shown.
 */
class ToggleClickListener implements View.OnClickListener {
    final GroupedListAdapter adapter;
    final UserAccount item;
    final ChildViewHolder holder;
    ToggleClickListener(GroupedListAdapter adapter, UserAccount item, ChildViewHolder viewHolder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {

        if(item.isActive()) {
            adapter.toggleListener.onToggle(item.getEmail(), false);
            item.setActive(false);
            holder.toggle.setSelected(false);
        } else {
            adapter.toggleListener.onToggle(item.getEmail(), true);
            item.setActive(true);
            holder.toggle.setSelected(true);
        }
    }
}
