/*
 * Button handler that just finishes the WarnActivity and changes no other state.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WarnDismissClickListener implements DialogInterface.OnClickListener {
	
	final WarnActivity activity;
	WarnDismissClickListener(WarnActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		activity.finish();
	}
}
