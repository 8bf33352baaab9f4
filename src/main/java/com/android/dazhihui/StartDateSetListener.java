/*
 * Stores the picked date in the activity's start-date fields, then calls updateStartDisplay to
 * refresh the shown start date.
 */
package com.android.dazhihui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final DateActivity activity;
	StartDateSetListener(DateActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
		activity.startYear = year;
        // The picker's month is zero-based, so March arrives as 2 and is stored that way.
        activity.startMonth = month;
        activity.startDay = dayOfMonth;
        activity.updateStartDisplay();
	}
	
}
