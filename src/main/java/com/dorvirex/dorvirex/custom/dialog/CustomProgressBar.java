/*
 * Builds a notice dialog from the dialog_message layout. Type 5 turns it into a spinner without
 * the ok button; every other type shows the warning mark. Texts and the listener are set after
 * construction. A button tap dismisses first, then reports right for ok and left for anything
 * else. With no listener, a tap only closes the dialog.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;

/**
 * Notice dialog with a positive (right) and an optional negative (left) button: type 3 shows the
 * warning mark, type 5 a spinner without buttons. A button closes the dialog, then tells the listener.
 */
public class CustomProgressBar extends Dialog implements View.OnClickListener {

	public interface CustomDialogListener {
		void onLeft();

		void onRight();
	}

	private final TextView titleView;
	private final TextView messageView;
	private final Button okButton;
	private final Button cancelButton;
	private CustomDialogListener listener;

	public CustomProgressBar(Context context, int type) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		// Clears the default window background so only the layout's own drawing shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		okButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		// The spinner starts rotating here, at construction, and repeats forever.
		if (type == 5) {
			findViewById(R.id.progress_frame).setVisibility(View.VISIBLE);
			Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
			rotate.setRepeatCount(Animation.INFINITE);
			findViewById(R.id.view_progress).startAnimation(rotate);
			okButton.setVisibility(View.GONE);
		} else {
			findViewById(R.id.warning_frame).setVisibility(View.VISIBLE);
		}
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	public void setPositiveText(String text) {
		okButton.setText(text);
	}

	public void setNegativeText(String text) {
		cancelButton.setText(text);
		// Setting a negative text is what makes the left button visible.
		cancelButton.setVisibility(View.VISIBLE);
	}

	public CustomProgressBar setDialogListener(CustomDialogListener listener) {
		this.listener = listener;
		// Returns this so creation, listener and show can be chained.
		return this;
	}

	@Override
	public void onClick(View v) {
		// Closing comes before the callback, so the listener sees the dialog already gone and may
		// open another one.
		dismiss();
		if (listener == null) {
			return;
		}
		if (v == okButton) {
			listener.onRight();
		} else {
			listener.onLeft();
		}
	}
}
