package com.android.dazhihui;

import android.content.DialogInterface;

final class WarnFinishOnCancelListener2 implements DialogInterface.OnCancelListener {
	
	final WarnActivity activity;
	WarnFinishOnCancelListener2(WarnActivity warnActivity) {
		super();
		this.activity = warnActivity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
	      activity.finish();
	}
}
