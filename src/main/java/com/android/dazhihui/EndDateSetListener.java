/*
 * Copies the date picked in a DatePickerDialog into the activity's end-date fields, then asks it
 * to refresh the end-date display.
 */
package com.android.dazhihui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final DateActivity activity;
	EndDateSetListener(DateActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month,int dayOfMonth) {
		activity.endYear = year;
        // month is the picker's zero-based month (January is 0), stored as received.
        activity.endMonth = month;
        activity.endDay = dayOfMonth;
        activity.updateEndDisplay();
	}
}
