/*
 * Confirm button of the quit prompt. It resets the trading state before TradeMenu finishes, so the
 * cleared state does not depend on the menu's lifecycle.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

final class TradeMenuQuitConfirmListener implements DialogInterface.OnClickListener {
	final TradeMenu menu;

	TradeMenuQuitConfirmListener(TradeMenu menu) {
		this.menu = menu;
	}

	// 退出委托: 清掉交易状态, 关闭交易菜单
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TradeMenu.resetTradeState();
		menu.finish();
	}
}
