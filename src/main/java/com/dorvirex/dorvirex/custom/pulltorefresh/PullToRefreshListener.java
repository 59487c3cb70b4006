package com.dorvirex.dorvirex.custom.pulltorefresh;

/** Told once each time the last item of a non-empty list comes into view. */
public interface PullToRefreshListener {
	void onLoadMore();
}
