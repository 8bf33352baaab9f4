package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/**
 * 资金股份表.
 */
public class CapitalandHoldingTable extends WindowsManager {
	public final void refreshCapitalAndHolding() {
	}
}
