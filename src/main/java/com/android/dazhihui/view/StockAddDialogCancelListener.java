/*
 * Dialog button handler on the own-stock edit screen that performs no action; it never reads its
 * screen field.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class StockAddDialogCancelListener implements
		DialogInterface.OnClickListener {
	final StockAddMineListScreen screen;

	StockAddDialogCancelListener(StockAddMineListScreen stockaddminelistscreen) {
		screen = stockaddminelistscreen;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
