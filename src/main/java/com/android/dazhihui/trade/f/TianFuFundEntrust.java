/*
 * Money-fund screen whose open passes "MF" with "10" for type 0 and "11" for any other type to
 * FundEntrust.open.
 */
package com.android.dazhihui.trade.f;

import com.android.dazhihui.WindowsManager;

/** 货币基金申购赎回 */
public class TianFuFundEntrust extends FundEntrust {
	/** type 0 申购, 1 赎回; item 标题 */
	public static void open(WindowsManager menu, int type, String item) {
		open(menu, TianFuFundEntrust.class, "MF", type == 0 ? "10" : "11", item);
	}
}
