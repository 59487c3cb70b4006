/*
 * Holds a child row's title and subscribe toggle, which GroupedListAdapter refills on every bind.
 */
package com.dorvirex.dorvirex.adapter;

import android.widget.TextView;
import android.widget.ToggleButton;

class ChildViewHolder {
    TextView title = null;
    ToggleButton toggle = null;

    public ChildViewHolder() {}
}
