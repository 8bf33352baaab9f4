/*
 * When the dialog is cancelled, resets AppState.stockIndex to -1, the same reset
 * ResetStockClickListener makes on a button press.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ResetStockCancelListener implements DialogInterface.OnCancelListener{
	
	final WindowsManager windowsManager;
	ResetStockCancelListener(WindowsManager windowsManager) {
		super();
		this.windowsManager = windowsManager;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		AppState.stockIndex=-1;
	}
}
