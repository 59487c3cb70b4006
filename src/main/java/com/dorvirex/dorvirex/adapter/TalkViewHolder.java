/*
 * Holds both halves of a chat row, the you box and the me box, each with thumbnail, nickname, time
 * and message views.
 */
package com.dorvirex.dorvirex.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

class TalkViewHolder {
    RelativeLayout youBox;
    DynamicHeightImageView youImage;
    TextView youNick;
    TextView youTime;
    TextView youTalk;
    RelativeLayout meBox;
    DynamicHeightImageView meImage;
    TextView meNick;
    TextView meTime;
    TextView meTalk;
}
