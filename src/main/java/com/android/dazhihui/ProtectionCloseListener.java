/*
 * Dialog click handler that closes its ProtectionActivity, whichever dialog or button index the
 * click reports.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ProtectionCloseListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	ProtectionCloseListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
