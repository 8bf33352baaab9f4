/*
 * A stock list screen whose listId override returns list 4300.
 */
package com.android.dazhihui.view;

/**
 * 港股行情, 服务器给出的市场列表 4300.
 */
public class HKMarketScreen extends StockListScreen {
	@Override
	final int listId() {
		return 4300;
	}
}
