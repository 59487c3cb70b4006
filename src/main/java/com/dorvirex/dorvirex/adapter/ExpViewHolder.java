/*
 * Caches one timeline row's views, in two parallel sets: the friend side and the user's own side.
 */
package com.dorvirex.dorvirex.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Cached child views of an item_myexp row. MyExpAdapter fills it once per inflated row and reuses
 * it through the view tag.
 */
class ExpViewHolder {
    //Left box for friend
    LinearLayout friendsBox = null;
    /**
     * All fields start null until the code that inflates the row looks them up.
     */
    NetworkImageView friendImage = null;
    TextView friendNick = null;
    TextView friendTime = null;
    NetworkImageView friendThumb = null;
    TextView friendTitle = null;
    TextView friendComment = null;

    //Right box for myself
    LinearLayout box = null;
    NetworkImageView image = null;
    TextView nick = null;
    TextView time = null;
    NetworkImageView thumb = null;
    TextView title = null;
    TextView comment = null;

    public ExpViewHolder() {}
}
