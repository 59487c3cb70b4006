/*
 * Holds references for a layout with a top row and a bottom row. The top row has a left frame with
 * image, thumbnail, name, time, caption, divider and marker. The bottom row has right and third
 * frames, each with a thumbnail and text views.
 */
package com.dorvirex.dorvirex.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.etsy.android.grid.util.DynamicHeightImageView;

class GridViewHolder {
    LinearLayout topRow;
    FrameLayout leftFrame;
    DynamicHeightImageView leftImage;
    NetworkImageView leftThumb;
    TextView leftName;
    TextView leftTime;
    View leftDivider;
    TextView leftCaption;
    View leftMarker;

    LinearLayout bottomRow;
    FrameLayout rightFrame;
    NetworkImageView rightThumb;
    TextView rightName;
    TextView rightTime;
    FrameLayout thirdFrame;
    NetworkImageView thirdThumb;
    TextView thirdComment;
    TextView thirdTitle;
    TextView rightComment;
    TextView rightTitle;
}
