/*
 * Maps animation progress onto a quintic ease-out curve: 0 gives 0, 0.5 gives 0.96875, and 1 gives
 * 1.
 */
package com.dorvirex.dorvirex.custom.slideside;

import android.view.animation.Interpolator;

/** An ease out interpolator: (value - 1)^5 + 1. */
final class EaseOutQuintInterpolator implements Interpolator
{
	@Override
	public float getInterpolation(float value)
	{
		return (float) Math.pow(value - 1, 5) + 1;
	}
}
