/*
 * Dialog click handler that finishes the ProtectionActivity it was built with, whatever dialog,
 * button index or type value is involved.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ProtectionDismissListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;
	private final int type;

	ProtectionDismissListener(ProtectionActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
