/*
 * Fragment base that keeps a title string, taken on creation from the saved state's "title" entry
 * or, failing that, from the arguments' "title" entry, and names itself by its simple class name
 * in toString.
 */
package com.dorvirex.dorvirex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseTitleFragment extends Fragment {
	private String title;
	private boolean autoTitle = true;

	private ActivityMarker helper = null;

	/**
	 * Saved state wins over arguments: with state holding "A" and arguments holding "B" the result
	 * is "A"; with neither present, or no "title" key in either, it returns null.
	 */
	private String readTitle(Bundle state) {
		String title = null;
		Bundle bundle;

		if (state != null) {
			title = state.getString("title");
		}

		if (title == null) {
			bundle = getArguments();
			if (bundle != null) {
				title = bundle.getString("title");
			}
		}

		return title;
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = readTitle(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		if (getArguments() != null) {
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}
}
