/*
 * Dialog click handler that ends its ProtectionActivity on any click, ignoring the dialog and
 * button arguments.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ProtectionExitListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	ProtectionExitListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
