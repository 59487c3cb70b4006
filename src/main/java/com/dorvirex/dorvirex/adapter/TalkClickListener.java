package com.dorvirex.dorvirex.adapter;

import android.view.View;

import com.dorvirex.dorvirex.model.TalkItem;

/**
 * Looks the item up by position at click time. It opens the friend dialog with the writer's exp
 * points, nickname, thumbnail URL and member number.
 */
class TalkClickListener implements View.OnClickListener {
    final TalkAdapter talkAdapter;
    final int position;
    final int index;

    TalkClickListener(TalkAdapter talkAdapter, int pos) {
        this.talkAdapter = talkAdapter;
        this.position = pos;
        this.index = position;
    }

    @Override
    public void onClick(View v) {
        this.talkAdapter.showFriendInfoDialog(((TalkItem)talkAdapter.items.get(position)).getExpPoint(),
                ((TalkItem)talkAdapter.items.get(position)).getNickname(),
                ((TalkItem)talkAdapter.items.get(position)).getThumbUrl(),
                ((TalkItem)talkAdapter.items.get(position)).getMemberNo());
    }
}
