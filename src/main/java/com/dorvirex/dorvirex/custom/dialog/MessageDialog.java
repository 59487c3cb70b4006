/*
 * Builds an alert from the shared dialog_message layout. The constructor reveals a status frame
 * chosen by type, and onStart plays that type's entry animation each time the dialog starts.
 * Buttons route to optional listeners. A listener that is set replaces the automatic dismiss, so
 * that listener must close the dialog itself.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;

/**
 * Alert dialog. Types: 0 normal, 1 error, 2 success, 3 warning, 4 plain, 5 progress (no button).
 * A button without a listener only dismisses.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {
	private final int type;
	private TextView titleView;
	private TextView messageView;
	private Button okButton;
	private Button cancelButton;
	private View frame;
	private DialogButtonListener okListener;
	private DialogButtonListener cancelListener;

	public MessageDialog(Context context, int type) {
		super(context);
		this.type = type;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		// Indexed by type, with 0 meaning no frame: types 0 and 4, and any type outside 0..5, show
		// none. Type 3, for example, picks warning_frame.
		int[] frames = { 0, R.id.error_frame, R.id.success_frame, R.id.warning_frame, 0, R.id.progress_frame };
		if (type > 0 && type < frames.length && frames[type] != 0) {
			frame = findViewById(frames[type]);
			frame.setVisibility(View.VISIBLE);
		}
		if (type == 5) {
			// The progress type has no ok button; only a negative text can add one.
			okButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Context c = getContext();
		// frame is never null here, because the constructor always sets it for type 1.
		if (type == 1) {
			frame.startAnimation(AnimationLoader.loadAnimation(c, R.anim.dialog_error_frame_in));
			findViewById(R.id.error_x).startAnimation(AnimationLoader.loadAnimation(c, R.anim.dialog_error_x_in));
		} else if (type == 2) {
			AnimationSet masks = (AnimationSet) AnimationLoader.loadAnimation(c, R.anim.dialog_success_mask_layout);
			// Only the first animation of the loaded set is used, on the left mask; the right mask
			// loads its own resource.
			findViewById(R.id.mask_left).startAnimation(masks.getAnimations().get(0));
			((SuccessTickView) findViewById(R.id.success_tick)).animateTick();
			findViewById(R.id.mask_right).startAnimation(AnimationLoader.loadAnimation(c, R.anim.dialog_success_bow_roate));
		} else if (type == 5) {
			// The spinner is restarted on every start and loops forever.
			Animation rotate = AnimationUtils.loadAnimation(c, R.anim.rotate);
			rotate.setRepeatCount(Animation.INFINITE);
			findViewById(R.id.view_progress).startAnimation(rotate);
		}
	}

	@Override
	public void onClick(View v) {
		// Any view other than ok, which here means cancel, uses the negative listener.
		DialogButtonListener listener = v == okButton ? okListener : cancelListener;
		if (listener != null) {
			listener.onButtonClick(this);
		} else {
			// The dialog closes by itself only when no listener is set for the tapped button.
			dismiss();
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// The window was made titleless, so the title goes into the layout's own title view.
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	public void setMessage(String message) {
		messageView.setText(message);
		// The message view is shown only once a message is set.
		messageView.setVisibility(View.VISIBLE);
	}

	public void setButtonText(String text) {
		okButton.setText(text);
	}

	public void setNegativeText(String text) {
		cancelButton.setText(text);
		cancelButton.setVisibility(View.VISIBLE);
	}

	public MessageDialog setButtonListener(DialogButtonListener listener) {
		okListener = listener;
		// Returns this for chaining; setNegativeListener does not.
		return this;
	}

	public void setNegativeListener(DialogButtonListener listener) {
		cancelListener = listener;
	}
}
