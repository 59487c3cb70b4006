package com.dorvirex.dorvirex.fragment;

import android.view.View;

/**
 * Opens the sliding layer of RightMenuFragment. The dim overlay stops taking clicks first.
 */
class RefreshClickListener implements View.OnClickListener
{
    final RightMenuFragment fragment;

    RefreshClickListener(RightMenuFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        fragment.dimOverlay.setClickable(false);
        // The layout is marked visible only when showSlidingLayer reports true.
        if (fragment.slideLayer.showSlidingLayer()) {
            fragment.slideLayer.setLayoutVisible(true);
            return;
        }
    }
}
