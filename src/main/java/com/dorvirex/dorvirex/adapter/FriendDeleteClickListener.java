/*
 * Delete-button handler for friend rows: it passes index, which equals the bind-time position, to
 * the adapter's DeleteListener, which must be set before any click.
 */
package com.dorvirex.dorvirex.adapter;

import android.view.View;

class FriendDeleteClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final int position;
    int index;

    FriendDeleteClickListener(FriendListAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
        index = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onDelete(index);
    }
}
