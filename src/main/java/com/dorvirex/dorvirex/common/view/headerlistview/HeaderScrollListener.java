/*
 * Drives the pinned section header and the custom scrollbar of a HeaderListView from the inner
 * list's scroll events. onScroll forwards each event to the caller's listener. After the first
 * scroll state change it finds the row under the header's bottom edge and asks the adapter about
 * that row's section and its neighbours. It then picks a static header, a pushing transition
 * driven by measured heights, or a sticky slide at a section's end.
 */
package com.dorvirex.dorvirex.common.view.headerlistview;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

class HeaderScrollListener implements AbsListView.OnScrollListener {
    /**
     * Starts at -1 so that the first event always counts as a change of observed row.
     */
    private int lastFirstPosition;
    /**
     * Signed change in observed position: positive when scrolling down the list, negative when
     * scrolling up.
     */
    private int scrollDelta;
    /**
     * Set only by measureHeaders: headerHeight is the incoming row's height when scrolling down or
     * the previous header's height when scrolling up, and pinnedHeight is the current header's
     * height.
     */
    private int headerHeight;
    private int pinnedHeight;
    private int sectionIndex;
    /**
     * The section whose header is inflated; -1 forces a fresh inflate at the next section check.
     */
    private int currentSection;
    /**
     * Stays false until the first onScrollStateChanged, so onScroll calls made during layout,
     * before any scrolling, are ignored.
     */
    private boolean scrollStarted;
    private boolean headerActive;
    private boolean hasHeaderMetrics;
    private boolean stickyPending;
    private View firstHeaderView;
    private View nextHeaderView;
    private AlphaAnimation fadeAnimation;
    final HeaderListView headerListView;

    HeaderScrollListener(HeaderListView headerListView) {
        this.headerListView = headerListView;

        lastFirstPosition = -1;
        scrollDelta = 0;
        sectionIndex = 0;
        headerActive = false;
        hasHeaderMetrics = false;
        currentSection = -1;
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        stickyPending = false;
        scrollStarted = false;
    }

    private void resetState() {
        headerActive = true;
        hasHeaderMetrics = false;

        // this causes the header to be re-inflated anew on the next position update
        currentSection = -1;
    }

    /**
     * Static mode: the header for section is placed by the container alone, with no pushing
     * offsets.
     */
    private void showHeaderSection(int section) {
        headerActive = false;

        inflateHeaderView(section);

        // we aren't actually scroll any content, but need to trigger layout now
        // so our metrics become available on the next position change
        headerListView.headerContainer.requestLayout();

        currentSection = section;
    }

    /**
     * When scrolling down, headerHeight is taken from the observed row, located by its offset from
     * the first visible child. When scrolling up, the previous section's header (section 0 at the
     * lowest) replaces the current one, and the container is scrolled by the old pinned height.
     * Metrics are valid only when both heights are positive, which keeps the division in onScroll
     * from seeing zero.
     */
    private void measureHeaders(int position, int topPosition) {
        if (scrollDelta > 0) {
            headerHeight = position >= topPosition ? headerListView.listView
                    .getChildAt(position - topPosition).getMeasuredHeight()
                    : 0;
        }

        firstHeaderView = headerListView.headerContainer.getChildAt(0);
        pinnedHeight = firstHeaderView != null ? firstHeaderView
                .getMeasuredHeight() : headerListView.headerContainer.getHeight();

        if (scrollDelta < 0) {
            if (currentSection != sectionIndex - 1) {
                inflateHeaderView(Math.max(0, sectionIndex - 1));
                nextHeaderView = headerListView.headerContainer.getChildAt(0);
            }

            headerHeight = headerListView.headerContainer.getChildCount() > 0 ? headerListView.headerContainer
                    .getChildAt(0).getMeasuredHeight() : 0;
            headerListView.headerContainer.scrollTo(0, pinnedHeight);
        }

        hasHeaderMetrics = (firstHeaderView != null) && (pinnedHeight > 0)
                && (headerHeight > 0);
    }

    /**
     * Adds visible row heights, starting from the first row's top (negative when that row is
     * partly off screen), until the total reaches the container height. Example: top -20, rows 60
     * high, container 50 gives -20+60=40, then 100, so two rows are counted and startPosition+1 is
     * returned.
     */
    private int findSectionPosition(int startPosition, int visibleItemCount) {
        if (visibleItemCount == 0) {
            return -1;
        }

        int sectionViews = 0;

        int totalHeight = headerListView.listView.getChildAt(0).getTop();
        while (sectionViews < visibleItemCount
                && totalHeight < headerListView.headerContainer.getHeight()) {
            totalHeight += headerListView.listView.getChildAt(sectionViews)
                    .getHeight();
            ++sectionViews;
        }

        // return the position that will be right at the top of the list
        return Math.max(startPosition, startPosition + sectionViews - 1);
    }

    /**
     * Turns scroll offset, range and extent into overlay padding. Example: list height 1000, range
     * 4000, offset 1000, extent 1000 gives top 250 and bottom 1000-2000*1000/4000=500.
     */
    private void updateScrollbar() {
        if ((headerListView.headerContainer != null)
                && (headerListView.listView != null)
                && (headerListView.scrollbarView != null)) {

            int position = headerListView.listView.computeVerticalScrollOffset();
            int range = headerListView.listView.computeVerticalScrollRange();
            int extent = headerListView.listView.computeVerticalScrollExtent();
            headerListView.scrollbarView.setVisibility(extent < range ? View.VISIBLE
                    : View.INVISIBLE);

            if (extent < range) {
                int top = (range == 0 ? headerListView.listView.getHeight() : headerListView.listView
                        .getHeight() * position / range);

                int bottom = (range == 0 ? 0 : ((headerListView.listView
                        .getHeight() - (position + extent)
                        * headerListView.listView.getHeight() / range)));

                headerListView.scrollbarView.setPadding(0, top, 0, bottom);

                // fade out the scrollbar
                fadeAnimation.reset();
                fadeAnimation.setFillBefore(true);
                fadeAnimation.setFillAfter(true);
                fadeAnimation.setStartOffset(1000); // after 1s
                fadeAnimation.setDuration(2000); // for 2s

                headerListView.scrollbarView.clearAnimation();
                headerListView.scrollbarView.startAnimation(fadeAnimation);
            }
        }
    }

    /**
     * Keeps at most one header in the container. The adapter's view, reusing the previous
     * headerView, is measured at the container's exact width, and the container's height is set to
     * it, or to 0 when the section has no header. The scrollbar is then raised above the new
     * header.
     */
    private void inflateHeaderView(int section) {
        if (headerListView.headerContainer.getChildAt(0) != null) {
            headerListView.headerContainer.removeViewAt(0);
        }

        if (headerListView.headerAdapter.hasHeader(section)) {
            headerListView.headerView = headerListView.headerAdapter.getHeaderView(section,
                    headerListView.headerView, headerListView.headerContainer);
            headerListView.headerView.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            headerListView.headerView.measure(View.MeasureSpec.makeMeasureSpec(
                    headerListView.headerContainer.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            headerListView.headerContainer.getLayoutParams().height = headerListView.headerView
                    .getMeasuredHeight();
            headerListView.headerView.scrollTo(0, 0);
            headerListView.headerContainer.scrollTo(0, 0);
            headerListView.headerContainer.addView(headerListView.headerView, 0);
        } else {
            headerListView.headerContainer.getLayoutParams().height = 0;
            headerListView.headerContainer.scrollTo(0, 0);
        }

        headerListView.scrollbarView.bringToFront();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // invoke any scroll listener on the list that has been added
        if (headerListView.scrollListener != null) {
            headerListView.scrollListener.onScroll(view, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }

        // only update once the scroll state has changed at least once
        if (scrollStarted) {
            // Removes the list's header views from the count, turning a list position into a data
            // position.
            int position = firstVisibleItem - headerListView.listView.getHeaderViewsCount();

            // don't bother updating anything until we're out of the headers
            if (position < 0) {
                headerListView.headerContainer.removeAllViews();
                return;
            }

            updateScrollbar();

            // Back at the first data row with nothing pinned, section 0's header is restored.
            if ((visibleItemCount > 0) && (position == 0)
                    && (headerListView.headerContainer.getChildAt(0) == null)) {
                inflateHeaderView(0);
                currentSection = 0;
            }

            int observedPosition = findSectionPosition(position, visibleItemCount);

            // Section decisions run only when the observed row changes; between changes only the
            // header's position moves.
            if ((totalItemCount > 0) && (lastFirstPosition != observedPosition)) {
                scrollDelta = observedPosition - lastFirstPosition;

                // this is the section we're actually over from the observed position,
                // not just the first one
                sectionIndex = headerListView.headerAdapter.getSectionForPosition(observedPosition);

                // these are various aspects of the item from which we are going to render
                // the header frame
                boolean isItemFirstInSection = headerListView.headerAdapter
                        .isFirstInSection(observedPosition);
                boolean headerFilledPreviousSection = headerListView.headerAdapter
                        .hasHeader(sectionIndex - 1);
                boolean headerFilledNextSection = headerListView.headerAdapter
                        .hasHeader(sectionIndex + 1);
                boolean headerFilledCurrentSection = headerListView.headerAdapter
                        .hasHeader(sectionIndex);
                boolean isCompletingSection = (headerListView.headerAdapter
                        .getPositionInSection(observedPosition) == (headerListView.headerAdapter
                        .getSectionItemCount(sectionIndex) - 1));
                boolean hasContentInPreviousSection = (headerListView.headerAdapter
                        .getSectionItemCount(sectionIndex - 1) > 0);

                // multiple conditions to impact the betwixt between state
                boolean approachingSection = isCompletingSection
                        && (headerFilledCurrentSection)
                                && !headerFilledNextSection
                                && (observedPosition == position)
                                && (Math.abs(headerListView.listView.getChildAt(0).getTop()) >= (headerListView.listView
                                        .getChildAt(0).getHeight() / 2));
                // Here the observed row opens a headerless section that follows a section with a
                // header, below the first visible row. approachingSection marks the last row of a
                // section with a header, followed by a headerless section, with at least half of
                // that row scrolled off.
                boolean inBetwixt = (headerListView.headerAdapter
                        .getPositionInSection(observedPosition) == 0)
                        && !headerFilledCurrentSection
                        && headerFilledPreviousSection && (observedPosition != position);

                // Re-evaluated on every change of observed row; between changes it keeps its last
                // value.
                stickyPending = false;

                // The order of these cases matters. In the first case the section before this one
                // has no header, so a header is shown statically, for the previous section when
                // scrolling up.
                if (isItemFirstInSection
                        && !headerFilledPreviousSection
                        && (position >= 0)) {
                    int section = scrollDelta < 0 ? sectionIndex - 1 : sectionIndex;
                    showHeaderSection(section);
                } else if ((isItemFirstInSection && (position > 0))
                        || inBetwixt) {
                    // In the pushing case, an empty previous section gets its header inflated so
                    // that there is a header to push from.
                    if (!hasContentInPreviousSection) {
                        showHeaderSection(sectionIndex - 1);
                    }

                    resetState();
                } else if (approachingSection) {
                    // Otherwise the sticky slide is used near a section's end, and a plain section
                    // change swaps the header statically.
                    stickyPending = true;
                } else if (currentSection != sectionIndex) {
                    showHeaderSection(sectionIndex);
                }

                lastFirstPosition = observedPosition;
            }

            // header positioning depends on values stored as the result of the last iteration
            if (headerActive) {
                // Top of the observed row, found by its index among the visible children.
                int offset0 = observedPosition >= position ? headerListView.listView
                        .getChildAt(observedPosition - position).getTop() : 0;

                if (!hasHeaderMetrics) {
                    measureHeaders(observedPosition, position);
                }

                // Example with pinned 40 and incoming 60. Scrolling down with delta 1 and offset
                // -10 gives (40-60)*10/40+60=55 and a scroll of 65. Scrolling up with delta -1 and
                // offset -30 gives 10+40=50.
                int totalHeight = hasHeaderMetrics ? ((pinnedHeight - headerHeight)
                        * scrollDelta
                        * Math.abs(offset0) / (scrollDelta < 0 ? headerHeight
                        : pinnedHeight))
                        + (scrollDelta > 0 ? headerHeight : pinnedHeight) : 0;

                headerListView.headerContainer.scrollTo(0,
                        -Math.min(0, offset0 - totalHeight));

                if (hasHeaderMetrics) {
                    // this cruft is necessary to produce the "pushing" illusion at layout
                    if (totalHeight != headerListView.headerContainer.getLayoutParams().height) {
                        // The header that moves is the previous section's when scrolling up and
                        // the pinned one otherwise. The cast holds because inflateHeaderView gives
                        // headers RelativeLayout params.
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) (scrollDelta < 0 ? nextHeaderView
                                .getLayoutParams() : firstHeaderView
                                .getLayoutParams());
                        p.topMargin = totalHeight - p.height;
                        headerListView.headerContainer.getLayoutParams().height = totalHeight;
                        headerListView.headerContainer.requestLayout();
                    }
                }
            }

            if (stickyPending) {
                if (currentSection != sectionIndex) {
                    inflateHeaderView(sectionIndex);
                    currentSection = sectionIndex + 1;
                }

                // Slides the header up by the distance the first row's bottom sits above the
                // container bottom. Example: container 40, row 60 with top -35, so the container
                // scrolls by 40-25=15.
                headerListView.headerContainer.scrollTo(
                        0,
                        headerListView.headerContainer.getLayoutParams().height
                                - (headerListView.listView.getChildAt(0).getHeight() + headerListView.listView
                                        .getChildAt(0).getTop()));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // invoke any scroll state listener on the list that has been added
        if (headerListView.scrollListener != null) {
            headerListView.scrollListener.onScrollStateChanged(view, scrollState);
        }

        // Any state change unlocks onScroll, and nothing resets the flag afterwards.
        scrollStarted = true;
    }
}
