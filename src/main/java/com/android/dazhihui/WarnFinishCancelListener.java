/*
 * When the warning dialog is cancelled, finishes the WarnActivity and changes nothing else.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WarnFinishCancelListener implements DialogInterface.OnCancelListener {
	
	final WarnActivity activity;
	WarnFinishCancelListener(WarnActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		activity.finish();
	}
}
