package com.android.dazhihui.trade.f;

/**
 * 融资融券委托: extra "type" 2 融资买入, 3 融券卖出, 4 卖券还款, 5 现金还款 (数量即金额), 6 买券还券, 7 现券还券 (12008).
 */
public class MarEntrust extends EntrustNew {
	@Override
	final String orderFunction() {
		return "12008";
	}

	public final void refreshMarginEntrust() {
		refreshEntrust();
	}
}
