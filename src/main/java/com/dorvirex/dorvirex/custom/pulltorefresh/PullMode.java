/*
 * Single-constant mode passed to PullToRefreshListView.setMode, which adds the footer.
 */
package com.dorvirex.dorvirex.custom.pulltorefresh;

/** Where the list loads more: only at its end is used. */
public enum PullMode {
	PULL_FROM_END
}
