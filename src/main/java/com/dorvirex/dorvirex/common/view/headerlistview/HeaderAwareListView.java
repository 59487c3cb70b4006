/*
 * A plain ListView whose three scroll-metric overrides only call the superclass.
 */
package com.dorvirex.dorvirex.common.view.headerlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The inner list of HeaderListView; opens the scroll metrics its scroll listener reads. */
class HeaderAwareListView extends ListView {

    HeaderAwareListView(HeaderListView owner, Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Redeclaring these protected methods in this package makes them callable by other classes
     * here, such as a scroll listener beside HeaderListView.
     */
    @Override
    protected int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }
}
