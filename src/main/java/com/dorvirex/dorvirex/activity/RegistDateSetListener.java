package com.dorvirex.dorvirex.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class RegistDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final RegistActivity activity;

    RegistDateSetListener(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The result is written as yyyyMMdd with zero padding, e.g. year 1990, month 5, day 7
        // gives "19900507". The picker's month is 0-based.
        String yearStr = String.format("%04d", year);
        String monthStr = String.format("%02d", month + 1);
        String dayStr = String.format("%02d", day);

        activity.birthText.setText(yearStr + monthStr + dayStr);
        // Opening the gender box right away chains the birth date and gender inputs.
        activity.boxGender.performClick();
    }
}
