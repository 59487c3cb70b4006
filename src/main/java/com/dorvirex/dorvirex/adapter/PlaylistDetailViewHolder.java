package com.dorvirex.dorvirex.adapter;

import android.widget.TextView;

import com.dorvirex.dorvirex.custom.grid.util.DynamicHeightImageView;

/**
 * Cached child views of one playlist row, kept in the row's tag.
 */
class PlaylistDetailViewHolder {
    DynamicHeightImageView thumb;
    TextView title;
    TextView gameTitle;
    TextView gameTime;

}
