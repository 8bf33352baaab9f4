/*
 * Positive-button handler for ConfirmDialog that forwards the click to ConfirmDialog.onConfirm,
 * which notifies the owning window through onConfirmed.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ConfirmPositiveListener implements DialogInterface.OnClickListener {
	
	final ConfirmDialog dialog;
	ConfirmPositiveListener(ConfirmDialog confirmDialog) {
		super();
		this.dialog = confirmDialog;
	}
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialog.onConfirm();
	}
}
