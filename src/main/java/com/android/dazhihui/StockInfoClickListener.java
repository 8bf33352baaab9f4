/*
 * Button handler that resets AppState.stockIndex to -1 and opens StockInfoScreen with the bundle
 * value stockinfo set to 2200.
 */
package com.android.dazhihui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.view.StockInfoScreen;

final class StockInfoClickListener implements DialogInterface.OnClickListener{
	
	final WindowsManager windowsManager;
	StockInfoClickListener(WindowsManager windowsManager) {
		super();
		this.windowsManager = windowsManager;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The index is cleared first, as ResetStockClickListener does, before navigating.
		AppState.stockIndex=-1;
    	Bundle bundle = new Bundle();
    	bundle.putInt("stockinfo", 2200);
    	windowsManager.startScreen(StockInfoScreen.class, bundle);
	}
}
