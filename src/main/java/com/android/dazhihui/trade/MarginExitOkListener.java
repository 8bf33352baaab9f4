/*
 * Confirms leaving margin trading: the shared trade state is reset, then the given activity
 * closes.
 */
package com.android.dazhihui.trade;

import android.app.Activity;
import android.content.DialogInterface;

final class MarginExitOkListener implements DialogInterface.OnClickListener {
	final Activity activity;

	MarginExitOkListener(Activity activity) {
		this.activity = activity;
	}

	// 退出融资融券: 清掉交易状态, 关闭菜单
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TradeMenu.resetTradeState();
		activity.finish();
	}
}
