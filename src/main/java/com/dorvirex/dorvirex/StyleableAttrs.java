package com.dorvirex.dorvirex;

/**
 * Attribute ids of the Rotate3dAnimation anim element, in the index order its constructor reads:
 * axis, from, to, pivotX, pivotY.
 */
public final class StyleableAttrs {
	public static final int[] Rotate3dAnimation = { R.attr.rollType, R.attr.fromDeg, R.attr.toDeg, R.attr.pivotX, R.attr.pivotY };
}
