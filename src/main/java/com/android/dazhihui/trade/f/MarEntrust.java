package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/**
 * 融资融券委托.
 */
public class MarEntrust extends WindowsManager {
	public final void refreshMarginEntrust() {
	}
}
