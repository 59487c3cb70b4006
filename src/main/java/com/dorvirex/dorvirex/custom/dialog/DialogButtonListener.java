/*
 * Callback for a MessageDialog button; it gets the dialog so it can close it.
 */
package com.dorvirex.dorvirex.custom.dialog;

public interface DialogButtonListener {
	void onButtonClick(MessageDialog dialog);
}
