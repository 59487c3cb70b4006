/*
 * Two-button gender picker that reports the tapped choice to its listener, then closes.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.dorvirex.dorvirex.R;

/**
 * Male (1) or female (2); a choice closes the dialog.
 */
public class GenderDialog extends Dialog implements View.OnClickListener {
	private final GenderChoiceListener listener;
	/**
	 * Only the male view is kept; onClick needs it to tell the two buttons apart.
	 */
	private View maleButton;

	public GenderDialog(Context context, GenderChoiceListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gender);
		maleButton = findViewById(R.id.male);
		maleButton.setOnClickListener(this);
		findViewById(R.id.female).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other view counts as female, so the value is always 1 or 2. The listener runs before
		// the dialog closes.
		listener.onGenderSelected(v == maleButton ? 1 : 2);
		dismiss();
	}
}
