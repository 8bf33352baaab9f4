/*
 * Cancel button of TradeMenu's signing dialog. The handler is empty, so the dialog's own button
 * dismissal is all that happens.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class TradeMenuDelistCancelListener implements DialogInterface.OnClickListener {
	final TradeMenu menu;

	TradeMenuDelistCancelListener(TradeMenu menu) {
		this.menu = menu;
	}

	// 不签署: 关掉对话框即可
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
