package com.android.dazhihui.view;

/**
 * 全球市场: 5001 全球指数, 5002 外汇, 服务器给出的市场列表. 外汇的工具栏可回到全球指数.
 */
public class WorldMarketScreen extends StockListScreen {
	@Override
	final int[] taskIcons() {
		return new int[] { 13, screenId == 5001 ? 6 : 7 };
	}
}
