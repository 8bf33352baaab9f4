/*
 * When confirmed, clears the current trade session with TradeMenu.resetTradeState, then opens
 * TradeLogin with login_state set to the requested kind, 0 or 1 as given by promptTradeSwitch.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.os.Bundle;

import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenu;

/**
 * 切换交易类型: 退出当前交易, 以另一种类型登录
 */
final class MainMenuTradeSwitchListener implements DialogInterface.OnClickListener {
	final MainMenuScreen mainMenu;
	private final int state;

	MainMenuTradeSwitchListener(MainMenuScreen mainMenu, int state) {
		this.mainMenu = mainMenu;
		this.state = state;
	}

	public final void onClick(DialogInterface dialog, int which) {
		TradeMenu.resetTradeState();
		Bundle bundle = new Bundle();
		bundle.putInt("login_state", state);
		mainMenu.showScreenWithExtras(TradeLogin.class, bundle);
	}
}
