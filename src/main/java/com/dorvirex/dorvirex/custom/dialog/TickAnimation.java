/*
 * Drives SuccessTickView's two stroke lengths from the animation's progress and redraws it on each
 * frame.
 */
package com.dorvirex.dorvirex.custom.dialog;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Draws the tick: the short stroke grows in the first half, the long stroke in the second.
 */
class TickAnimation extends Animation {
	final SuccessTickView view;

	TickAnimation(SuccessTickView view) {
		this.view = view;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// At 0.25, the short stroke is at half length and the long one at 0; at 0.75, the short
		// stroke is full and the long one at half.
		view.shortStroke = view.shortStrokeDp * Math.min(1.0F, interpolatedTime * 2);
		view.longStroke = view.longStrokeDp * Math.max(0.0F, interpolatedTime * 2 - 1);
		view.invalidate();
	}
}
