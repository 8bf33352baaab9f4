package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/** ETF 申购赎回 (场内基金, 以份数计, 份额记在持仓里) */
public class ETFFundEntrust extends FundEntrust {
	/** type 0 申购, 1 赎回; name 标题 */
	public static void start(WindowsManager menu, int type, String name) {
		open(menu, ETFFundEntrust.class, "ETF", type == 0 ? "10" : "11", name);
	}
}
