/*
 * Click handler for a friend request's delete button: it sends the row position captured at bind
 * time, with action code 2, to the adapter's ActionListener.
 */
package com.dorvirex.dorvirex.adapter;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
    final FriendRequestAdapter adapter;
    final int position;
    int index;

    RejectClickListener(FriendRequestAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
        index = position;
    }

    @Override
    public void onClick(View view) {
        // 2 = reject
        adapter.listener.onAction(position, 2);
    }
}
