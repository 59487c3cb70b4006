/*
 * Called from PullToRefreshListView's onScroll, on the list's UI thread.
 */
package com.dorvirex.dorvirex.custom.pulltorefresh;

/** Told once each time the last item of a non-empty list comes into view, or the list's length changes while it is in view. */
public interface PullToRefreshListener {
	void onLoadMore();
}
