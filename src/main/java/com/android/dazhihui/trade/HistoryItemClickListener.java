/*
 * Reads the tapped row's text, turns it into a query name, and routes it through QueryRoutes.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * 历史查询的一项: 按名称 (新股的去掉 "新股", 其余去掉 "查询") 打开对应的查询
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final HistoryMenu menu;

	HistoryItemClickListener(HistoryMenu menu) {
		this.menu = menu;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row view must itself be a TextView, or this cast throws.
		String text = ((TextView) view).getText().toString();
		// "新股中签查询" becomes "中签查询", since only the prefix is dropped. "成交查询" becomes "成交", since
		// every "查询" is removed.
		QueryRoutes.open(menu, text.startsWith("新股") ? text.substring(2) : text.replace("查询", ""));
	}
}
