package com.dorvirex.dorvirex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseTitleFragment extends Fragment {
	private String title;
	private boolean autoTitle = true;

	private ActivityMarker helper = null;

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
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		title = readTitle(savedInstanceState);
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);

		if (getArguments() != null) {
		}
	}

	@Override
	public void r() {
		super.r();
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName();
	}
}
