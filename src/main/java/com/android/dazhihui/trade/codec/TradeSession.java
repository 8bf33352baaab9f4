/*
 * Singleton with no state of its own. logout zeroes the login and last-activity times in AppState,
 * and clear also calls TradeHelper.clear.
 */
package com.android.dazhihui.trade.codec;

import com.android.dazhihui.AppState;

/**
 * 当前的交易会话: 登录和最后操作的时间.
 */
public final class TradeSession {
	private static final TradeSession instance = new TradeSession();

	public static TradeSession getInstance() {
		return instance;
	}

	public final void logout() {
		AppState.lastLoginTime = 0L;
		AppState.lastActiveTime = 0L;
	}

	public static void clear() {
		instance.logout();
		TradeHelper.clear();
	}
}
