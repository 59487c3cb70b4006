/*
 * Holds a playlist-detail row's thumbnail and three text views, so getView can skip repeated
 * lookups.
 */
package com.dorvirex.dorvirex.adapter;

import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

class PlaylistDetailViewHolder {
    DynamicHeightImageView thumb;
    TextView title;
    TextView gameTitle;
    TextView gameTime;

}
