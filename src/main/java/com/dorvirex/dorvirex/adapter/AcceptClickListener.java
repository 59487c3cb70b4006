/*
 * Click handler for a friend request's accept button: it sends the row position captured at bind
 * time, with action code 1, to the adapter's ActionListener.
 */
package com.dorvirex.dorvirex.adapter;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
    final FriendRequestAdapter adapter;
    final int position;
    int index;

    AcceptClickListener(FriendRequestAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
        index = position;
    }

    @Override
    public void onClick(View view) {
        // 1 = accept
        adapter.listener.onAction(position, 1);
    }
}
