/*
 * Fades the whole dialog window, not a single view, by writing the window's alpha on every frame.
 * Alpha is 1 − interpolatedTime, so t = 0.25 gives 0.75 and t = 1 makes the window fully
 * transparent.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FadeOutAnimation extends Animation {
	final FindPwDialog dialog;
	
	FadeOutAnimation(FindPwDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.alpha = 1.0F - interpolatedTime;
		dialog.getWindow().setAttributes(params);
	}

}
