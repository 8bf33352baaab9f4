package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/**
 * 委托买卖.
 */
public class EntrustNew extends WindowsManager {
	public final void refreshEntrust() {
	}
}
