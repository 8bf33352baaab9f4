/*
 * Cancel button of TradeMenu's quit prompt. The empty handler leaves the menu open and the trading
 * state untouched.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class TradeMenuQuitCancelListener implements DialogInterface.OnClickListener {
	final TradeMenu menu;

	TradeMenuQuitCancelListener(TradeMenu menu) {
		this.menu = menu;
	}

	// 不退出: 关掉对话框即可
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
