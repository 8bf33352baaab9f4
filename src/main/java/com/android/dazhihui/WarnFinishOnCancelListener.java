/*
 * Cancel handler that finishes the WarnActivity when its dialog is cancelled and changes nothing
 * else.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class WarnFinishOnCancelListener implements DialogInterface.OnCancelListener {
	
	final WarnActivity activity;
	WarnFinishOnCancelListener(WarnActivity warnActivity) {
		super();
		this.activity = warnActivity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
