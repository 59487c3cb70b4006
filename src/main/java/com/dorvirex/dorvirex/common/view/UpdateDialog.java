/*
 * Full-screen dialog for update prompts. Callers set the title, message and button texts together
 * with their listeners. Every button click dismisses the dialog before it forwards to the stored
 * listener. When forced is true, the back key exits the app through AppUtils.exitApp instead of
 * closing the dialog.
 */
package com.dorvirex.dorvirex.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;
import com.dorvirex.dorvirex.util.AppUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener {

	private static boolean showing = false;
	private static final String tag = UpdateDialog.class.getSimpleName();
	/**
	 * Public and set by callers; it is read only in onBackPressed.
	 */
	public boolean forced = false;
	
	private Context context;

	private Button cancelButton;
	private Button okButton;
	private Button completeButton;
	private TextView titleView;
	private TextView messageView;

	private ImageButton closeButton;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;
	private View.OnClickListener closeListener;
	
	private CheckBox popupCheckBox;

	public UpdateDialog(Context context) {
		super(context, R.style.popup_update);
		this.context = context;
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.dialog_update);
		// Stretches the window to match its parent in both directions.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		initViews();
	}

	/**
	 * All four buttons share this dialog as their click listener, so onClick is the single
	 * dispatch point.
	 */
	private void initViews() {
		cancelButton = (Button)findViewById(R.id.cancel);
		okButton = (Button)findViewById(R.id.ok);

		completeButton = (Button)findViewById(R.id.complete);

		titleView = (TextView)findViewById(R.id.title);
		messageView = (TextView)findViewById(R.id.message);
		
		popupCheckBox = (CheckBox) findViewById(R.id.popup_checkbox);
		
		closeButton = (ImageButton)findViewById(R.id.ib_close);
		closeButton.setOnClickListener(this);

		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);

		completeButton.setOnClickListener(this);
	}

	/**
	 * Writes to the layout's own title view, since FEATURE_NO_TITLE removes the window title, and
	 * makes that view visible.
	 */
	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setMessage(int resId) {
		messageView.setText(resId);
		messageView.setVisibility(View.VISIBLE);
	}
	
	public void setCancelButton(int resId, View.OnClickListener listener) {
		cancelButton.setText(resId);
		cancelButton.setVisibility(View.VISIBLE);
		cancelListener = listener;
	}

	/**
	 * Only hides; passing true leaves the close button in whatever state it already has.
	 */
	public void setCloseButtonVisible(boolean visible) {
		if (!visible) {
			closeButton.setVisibility(View.GONE);
		}
	}

	public void setOkButton(int resId, View.OnClickListener listener) {
		okButton.setText(resId);
		okButton.setVisibility(View.VISIBLE);
		okListener = listener;
	}

	@Override
	public void onBackPressed() {
		if (forced) {
			AppUtils.exitApp(context);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {

		// Dismisses first, whichever view was clicked, so every button closes the dialog even when
		// no listener was given.
		dismiss();
		if (v == cancelButton) {
			if (cancelListener != null) {
				cancelListener.onClick(cancelButton);
			}
		} else if (v == okButton) {
			if (okListener != null) {
				okListener.onClick(okButton);
			}
		} else if (v == completeButton) {
			if (okListener != null) {
				okListener.onClick(okButton);
			}
		} else if (v == closeButton) {
			if (closeListener != null) {
				closeListener.onClick(v);
			}
		}
	}

	@Override
	public void setCancelable(boolean flag) {
		super.setCancelable(flag);
	}

}
