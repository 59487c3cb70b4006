/*
 * Wraps a ListView that fills this frame and watches its scrolling to ask for more data. setMode
 * attaches the loading footer. onScroll tests whether the last real item is in view and calls
 * onLoadMore. onRefreshComplete removes the footer. Footers are left out of every count.
 */
package com.dorvirex.dorvirex.custom.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvirex.dorvirex.R;

/**
 * A ListView with a "loading" footer at its end; the listener is told when the last item shows,
 * and onRefreshComplete takes the footer away.
 */
public class PullToRefreshListView extends FrameLayout implements AbsListView.OnScrollListener {
	private final ListView listView;
	private final View footer;
	private PullToRefreshListener listener;
	/**
	 * Whether the last item was in view at the previous scroll event; used to fire only on the
	 * change into view.
	 */
	private boolean lastVisible;
	private PullMode mode;
	/**
	 * Item count at the last onLoadMore, 0 until the first call.
	 */
	private int toldItems;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		listView.setOnScrollListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Inflated against the list only for its layout params, not attached; setMode attaches it.
		footer = LayoutInflater.from(context).inflate(R.layout.footer_load_more, listView, false);
	}

	public void setMode(PullMode mode) {
		// one footer at most: the first mode adds it, and once onRefreshComplete took it away it stays away
		if (this.mode == null) {
			listView.addFooterView(footer, null, false);
		}
		this.mode = mode;
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnLastItemVisibleListener(PullToRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		listView.removeFooterView(footer);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// With 20 items plus the footer, total is 21 and items is 20. First 14 with 6 visible
		// gives 20 >= 20, so the last item is in view.
		int items = total - listView.getFooterViewsCount();
		// An empty list never counts as showing its last item.
		boolean last = items > 0 && first + visible >= items;
		// told again when the list's length changed while its last item stayed in view
		if (last && (!lastVisible || items != toldItems) && listener != null) {
			toldItems = items;
			listener.onLoadMore();
		}
		// Updated on every event, so a new trigger needs the last item to leave view, or the item
		// count to change.
		lastVisible = last;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}
}
