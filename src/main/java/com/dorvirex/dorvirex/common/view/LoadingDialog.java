/*
 * Untitled dialog with a transparent, undimmed window that shows the dialog_progress layout and
 * spins its progress view continuously from construction onward.
 */
package com.dorvirex.dorvirex.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dorvirex.dorvirex.R;

public class LoadingDialog extends Dialog {
	private Context context = null;
	private TextView messageView = null;
	
	public LoadingDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView adds content, so this step comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		this.context = context;
		setContentView(R.layout.dialog_progress);
		messageView = (TextView)findViewById(R.id.text_dialog_message);
		View progressView = findViewById(R.id.view_progress);
		Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
		// The INFINITE repeat keeps the rotation going while the view is attached; it starts in
		// the constructor, before show.
		rotate.setRepeatCount(Animation.INFINITE);
		progressView.startAnimation(rotate);
	}
	

}
