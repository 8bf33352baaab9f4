package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/**
 * 资金股份查询.
 */
public class HoldQuiry extends WindowsManager {
	public final void refreshHoldQuery() {
	}
}
