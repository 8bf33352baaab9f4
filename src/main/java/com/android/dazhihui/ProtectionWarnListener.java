/*
 * Dialog click handler that opens WarnActivity with an int "type" extra of 16, then finishes the
 * ProtectionActivity.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class ProtectionWarnListener implements DialogInterface.OnClickListener {
	final ProtectionActivity activity;

	ProtectionWarnListener(ProtectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", 16);
		Intent intent = new Intent();
		// putExtras copies the bundle's entries into the intent.
		intent.putExtras(bundle);
		intent.setClass(activity, WarnActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
