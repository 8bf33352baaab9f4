/*
 * Handles the confirm button of the margin menu's account switch. It resets trading state, opens
 * TradeLogin with login_state 1, and finishes the margin menu so it is removed from the back
 * stack.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.os.Bundle;

final class SwitchAccountOkListener implements DialogInterface.OnClickListener {
	final MarginMenu menu;

	SwitchAccountOkListener(MarginMenu menu) {
		this.menu = menu;
	}

	// 更换账号: 清掉交易状态, 回到融资融券登录
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TradeMenu.resetTradeState();
		Bundle bundle = new Bundle();
		bundle.putInt("login_state", 1);
		menu.openScreen(TradeLogin.class, bundle);
		menu.finish();
	}
}
