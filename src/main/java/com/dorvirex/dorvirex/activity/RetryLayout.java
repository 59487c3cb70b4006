/*
 * Wraps one inflated retry view. The constructor creates it hidden, attachTo adds it to a
 * container at full size, and show and hide switch it between VISIBLE and GONE.
 */
package com.dorvirex.dorvirex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvirex.dorvirex.R;

/**
 * A hidden "retry" page laid over a container; its button (R.id.button_retry) calls the retry
 * listener.
 */
public class RetryLayout {
    private final View view;

    public RetryLayout(Context context) {
        // The view is inflated with no parent, so the layout root's own params are dropped and
        // attachTo supplies MATCH_PARENT params instead.
        view = LayoutInflater.from(context).inflate(R.layout.layout_retry, null);
        view.setVisibility(View.GONE);
    }

    public void attachTo(ViewGroup container) {
        // attachTo must be called only once, since adding a view that already has a parent throws
        // IllegalStateException.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setRetryListener(View.OnClickListener listener) {
        view.findViewById(R.id.button_retry).setOnClickListener(listener);
    }

    public View getView() {
        return view;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
