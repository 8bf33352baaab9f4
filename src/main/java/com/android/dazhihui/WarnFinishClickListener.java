/*
 * Button handler that finishes the WarnActivity, closing the warning without touching any other
 * state.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WarnFinishClickListener implements DialogInterface.OnClickListener {
	
	final WarnActivity activity;
	WarnFinishClickListener(WarnActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
	}
}
