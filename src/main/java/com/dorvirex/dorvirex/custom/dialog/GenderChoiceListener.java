/*
 * Receives 1 for the male button and 2 for the female one, from GenderDialog.
 */
package com.dorvirex.dorvirex.custom.dialog;

public interface GenderChoiceListener {
	void onGenderSelected(int gender);
}
