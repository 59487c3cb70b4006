/*
 * When the modal-out animation ends, this listener hides the animated view and posts a
 * DismissRunnable to it. The dialog then closes from the view's message queue, after the animation
 * callback has returned.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.view.View;
import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
	final FindPwDialog dialog;
	
	DismissAnimationListener(FindPwDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		dialog.animatedView.setVisibility(View.GONE);
		dialog.animatedView.post(new DismissRunnable(this));		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
