/*
 * Reuses the list screen to show the stock pool from field 2964, sending 0 as its list number,
 * with a one-item menu. Whatever item is chosen, handleCommand calls ProtectionActivity.show with
 * 41.
 */
package com.android.dazhihui.view;

import android.view.Menu;

import com.android.dazhihui.ProtectionActivity;

/**
 * 股票池: 最新价站上 20 日均线的 A 股 (字段 2964), 菜单可关闭股票池预警.
 */
public class StockPondScreen extends StockListScreen {
	@Override
	final String getTitleText() {
		return "股票池";
	}

	@Override
	final int listId() {
		return 0;
	}

	@Override
	final int listField() {
		return 2964;
	}

	@Override
	public final void initMenu(Menu menu) {
		menu.add(0, 1, 0, "关闭预警");
	}

	@Override
	public final void handleCommand(int id) {
		ProtectionActivity.show(this, 41);
	}
}
