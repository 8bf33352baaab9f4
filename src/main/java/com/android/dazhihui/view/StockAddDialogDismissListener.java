/*
 * Another dialog button handler on the own-stock edit screen whose onClick body is empty; the
 * stored screen is never used.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class StockAddDialogDismissListener implements
		DialogInterface.OnClickListener {
	final StockAddMineListScreen screen;

	StockAddDialogDismissListener(
			StockAddMineListScreen stockaddminelistscreen) {
		screen = stockaddminelistscreen;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
