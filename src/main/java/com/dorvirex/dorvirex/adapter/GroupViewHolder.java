/*
 * Holds a group row's icon and title, which GroupedListAdapter refills on each bind.
 */
package com.dorvirex.dorvirex.adapter;

import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

class GroupViewHolder {
    DynamicHeightImageView icon = null;
    TextView title = null;

    public GroupViewHolder() {}
}
