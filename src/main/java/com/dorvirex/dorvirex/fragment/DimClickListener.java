/*
 * Handles taps on RightMenuFragment's dim background by closing the fragment's static sliding
 * layer with animation and hiding the dim.
 */
package com.dorvirex.dorvirex.fragment;

import android.view.View;

/**
 * Tap on the dim overlay: closes the open sliding layer of RightMenuFragment and hides the dim.
 * The dim overlay stops taking clicks first.
 */
class DimClickListener implements View.OnClickListener
{
    final RightMenuFragment fragment;

    DimClickListener(RightMenuFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        // This runs first, so the dim stays unclickable even when the layer was already closed.
        fragment.mDimBg.setClickable(false);
        // If the layer is already closed, nothing else happens.
        if (RightMenuFragment.mSlidingLayer.isOpened()) {
            RightMenuFragment.mSlidingLayer.closeLayer(true);
            fragment.hideDim(true);
            return;
        }
    }
}
