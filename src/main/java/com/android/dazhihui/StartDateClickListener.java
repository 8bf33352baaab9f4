/*
 * Opens dialog id 0 through the activity's showDialog; EndDateClickListener uses id 1.
 */
package com.android.dazhihui;

import android.view.View;

final class StartDateClickListener implements View.OnClickListener{
	final DateActivity activity;
	StartDateClickListener(DateActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.showDialog(0);
	}
}
