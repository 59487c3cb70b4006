/*
 * Composite view that stacks three children in a RelativeLayout: the scrolling list, a top-aligned
 * container for one pinned section header, and a custom scrollbar overlay on the right.
 * HeaderScrollListener and HeaderItemClickListener are attached to the inner list. They read this
 * view's package-private fields to drive the pinned header, the scrollbar and clicks, so those
 * fields are state shared by all three classes.
 */
package com.dorvirex.dorvirex.common.view.headerlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvirex.dorvirex.R;

public class HeaderListView extends RelativeLayout {
    HeaderAwareListView listView;
    RelativeLayout headerContainer;
    View headerView;
    HeaderAdapter headerAdapter;
    AbsListView.OnScrollListener scrollListener;
    FrameLayout scrollbarView;

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public HeaderListView(Context context) {
        super(context);

        init(context, null);
    }

    private float dpToPx(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Children are added in drawing order (list, then header container, then scrollbar), so the
     * header and the scrollbar draw over the rows.
     */
    private void init(Context context, AttributeSet attrs) {
        // create the list view
        listView = new HeaderAwareListView(this, getContext(), attrs);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        listView.setLayoutParams(params);
        listView.setOnScrollListener(new HeaderScrollListener(this));
        // The list's own scrollbar is turned off because scrollbarView replaces it;
        // HeaderScrollListener sizes that overlay and fades it.
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(new HeaderItemClickListener(this));
        addView(listView);

        // create the container to render the headers in
        headerContainer = new RelativeLayout(getContext());
        params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerContainer.setLayoutParams(params);
        // BOTTOM gravity places the header at the container's bottom edge whenever the container
        // is taller than the header.
        headerContainer.setGravity(Gravity.BOTTOM);
        addView(headerContainer);

        // get resources for the custom scroll bar
        Drawable thumb = getResources().getDrawable(
                R.drawable.scrollbar_handle_holo_light);

        // set up the scroll bar overlay
        scrollbarView = new FrameLayout(getContext());
        // The overlay is as wide as the thumb drawable's intrinsic width and inset 2dp from the
        // right. Its height follows the list, and the thumb is stretched by padding that
        // HeaderScrollListener sets.
        params = new LayoutParams(thumb.getIntrinsicWidth(),
                LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = (int)dpToPx(2);
        scrollbarView.setLayoutParams(params);

        // embed thumb defined in xml
        ImageView thumbView = new ImageView(context);
        thumbView.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbView.setImageDrawable(thumb);
        thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        scrollbarView.addView(thumbView);

        // hide it by default
        scrollbarView.setVisibility(View.INVISIBLE);
        addView(scrollbarView);
    }

    /**
     * Get the underlying list view.
     *
     * @return
     */
    public ListView getListView() {
        return listView;
    }

    /**
     * Set the {@link HeaderAdapter} for the list.
     *
     * @param headerAdapter
     *            The adapter.
     */
    public void setAdapter(HeaderAdapter headerAdapter) {
        // The adapter is kept here as well as on the list because the scroll and click listeners
        // call its section methods directly.
        this.headerAdapter = headerAdapter;
        listView.setAdapter(headerAdapter);
    }

    /**
     * Set an {@link AbsListView.OnScrollListener} on the list view.
     *
     * @param listener
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // The listener is stored, not installed on the list, because replacing the list's listener
        // would stop HeaderScrollListener; that class forwards every scroll event to it first.
        scrollListener = listener;
    }
}
