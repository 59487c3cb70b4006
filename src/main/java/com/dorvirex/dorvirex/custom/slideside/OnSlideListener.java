/*
 * Callback interface that is handed a new slide state as an int.
 */
package com.dorvirex.dorvirex.custom.slideside;

public interface OnSlideListener
	{
		public void onSlideChanged(int newState);
	}
