/*
 * Button handler that sets AppState.stockIndex to -1, matching ResetStockCancelListener so a click
 * and a cancel leave the same state.
 */
package com.android.dazhihui;

import android.content.DialogInterface;

final class ResetStockClickListener implements DialogInterface.OnClickListener {
	
	final WindowsManager windowsManager;
	ResetStockClickListener(WindowsManager windowsManager) {
		super();
		this.windowsManager = windowsManager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppState.stockIndex=-1;
	}
}
