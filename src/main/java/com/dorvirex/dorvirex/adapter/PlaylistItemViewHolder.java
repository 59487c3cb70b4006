/*
 * Caches the four views of a playlist row between binds; getView stores it as the row's tag.
 */
package com.dorvirex.dorvirex.adapter;

import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

class PlaylistItemViewHolder {
    DynamicHeightImageView thumb;
    TextView title;
    TextView gameTitle;
    TextView gameTime;
}
