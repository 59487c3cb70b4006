/*
 * Holds a friend row's thumbnail, nickname and two buttons, which FriendListAdapter refills on
 * each bind.
 */
package com.dorvirex.dorvirex.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

class FriendViewHolder {
    DynamicHeightImageView image;
    TextView nick;
    Button acceptButton;
    Button deleteButton;
}
