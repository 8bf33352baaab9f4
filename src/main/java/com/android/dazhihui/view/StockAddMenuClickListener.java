/*
 * Picks which dialog the own-stock edit screen shows on click: dialog 0 when the list has rows and
 * dialog 1 when it is empty.
 */
package com.android.dazhihui.view;

import android.view.View;

final class StockAddMenuClickListener implements
		View.OnClickListener {
	final StockAddMineListScreen screen;

	StockAddMenuClickListener(StockAddMineListScreen stockaddminelistscreen) {
		screen = stockaddminelistscreen;
	}

	public final void onClick(View v) {
		if (screen.adapter.getCount() > 0)
			screen.showDialog(0);
		else
			screen.showDialog(1);
	}
}
