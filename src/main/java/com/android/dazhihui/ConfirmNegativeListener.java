/*
 * Negative-button handler for ConfirmDialog: it only dismisses the dialog, so the owner's
 * onConfirmed is not called.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ConfirmNegativeListener implements DialogInterface.OnClickListener {
	final ConfirmDialog dialog;
	ConfirmNegativeListener(ConfirmDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
