/*
 * Singleton whose clear only delegates to the static TradeSession.clear.
 */
package com.android.dazhihui.trade.codec;

/**
 * 交易会话的管理入口.
 */
public final class TradeSessionManager {
	private static final TradeSessionManager instance = new TradeSessionManager();

	public static TradeSessionManager getInstance() {
		return instance;
	}

	public final void clear() {
		TradeSession.clear();
	}
}
