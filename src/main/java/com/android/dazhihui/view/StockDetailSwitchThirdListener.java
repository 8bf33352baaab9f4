/*
 * Selects tab index 3 on the stock detail screen, then asks the screen to rebuild its table.
 */
package com.android.dazhihui.view;

import android.view.View;

final class StockDetailSwitchThirdListener implements View.OnClickListener {
	final StockDetailScreen screen;

	StockDetailSwitchThirdListener(StockDetailScreen stockdetailscreen) {
		screen = stockdetailscreen;
	}

	public final void onClick(View v) {
		screen.tabIndex = 3;
		screen.refreshTable();
	}
}
