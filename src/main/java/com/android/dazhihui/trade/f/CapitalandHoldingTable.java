/*
 * Margin-trading capital and holdings screen that reuses the ordinary HoldQuiry reload unchanged.
 */
package com.android.dazhihui.trade.f;

/**
 * 融资融券的资金股份, 同普通交易的资金股份.
 */
public class CapitalandHoldingTable extends HoldQuiry {
	public final void refreshCapitalAndHolding() {
		refreshHoldQuery();
	}
}
