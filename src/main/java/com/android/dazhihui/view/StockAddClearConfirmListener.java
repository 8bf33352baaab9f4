/*
 * On the confirm button of the clear dialog, empties the own-stock list through the screen's
 * adapter, which also clears and saves the shared list.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class StockAddClearConfirmListener implements
		DialogInterface.OnClickListener {
	final StockAddMineListScreen screen;

	StockAddClearConfirmListener(StockAddMineListScreen stockaddminelistscreen) {
		screen = stockaddminelistscreen;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.screen.adapter.clearAll();
	}
}
