/*
 * Opens dialog id 1 through the activity's showDialog; StartDateClickListener uses id 0.
 */
package com.android.dazhihui;

import android.view.View;

final class EndDateClickListener implements View.OnClickListener{
	final DateActivity activity;
	EndDateClickListener(DateActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.showDialog(1);
	}
}
