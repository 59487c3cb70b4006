/*
 * Writes the chosen gender as text into the registration screen's gender field.
 */
package com.dorvirex.dorvirex.activity;

import com.dorvirex.dorvirex.custom.dialog.GenderChoiceListener;

class RegistGenderSelectListener implements GenderChoiceListener {

    private final RegistActivity activity;

    RegistGenderSelectListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public void onGenderSelected(int gender) {
        // Only the value 1 gives "Male"; every other value, including 0 or -1, gives "Female".
        if (gender == 1) {
            activity.genderText.setText("Male");
        } else {
            activity.genderText.setText("Female");
        }
    }
}
