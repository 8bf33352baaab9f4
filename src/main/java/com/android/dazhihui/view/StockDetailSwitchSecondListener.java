/*
 * Selects tab index 2 on the stock detail screen, then asks the screen to rebuild its table.
 */
package com.android.dazhihui.view;

import android.view.View;

final class StockDetailSwitchSecondListener implements
		View.OnClickListener {
	final StockDetailScreen screen;

	StockDetailSwitchSecondListener(StockDetailScreen stockdetailscreen) {
		screen = stockdetailscreen;
	}

	public final void onClick(View v) {
		screen.tabIndex = 2;
		screen.refreshTable();
	}
}
