/*
 * Contract for a sectioned list adapter: subclasses map each flat position to a section and an
 * index within it, and supply per-section header views.
 */
package com.dorvirex.dorvirex.common.view.headerlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Adapter of a HeaderListView: flat positions grouped into sections, each with an optional
 * header. hasHeader and getSectionItemCount must answer false / 0 for sections out of range.
 */
public abstract class HeaderAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public abstract boolean hasHeader(int section);

    public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * Must agree with isFirstInSection and getPositionInSection for the same flat position.
     */
    public abstract int getSectionForPosition(int position);

    public abstract boolean isFirstInSection(int position);

    public abstract int getPositionInSection(int position);

    public abstract int getSectionItemCount(int section);
}
