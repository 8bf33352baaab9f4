/*
 * Each header cell gets its own instance bound to one column index, and a click passes that index
 * to the list screen's sortBy.
 */
package com.android.dazhihui.view;

import android.view.View;

/**
 * 点行情列表的栏目头: 按该栏排序
 */
final class QuoteHeaderClickListener implements View.OnClickListener {
	final StockListScreen screen;
	private final int column;

	QuoteHeaderClickListener(StockListScreen screen, int column) {
		this.screen = screen;
		this.column = column;
	}

	public final void onClick(View v) {
		screen.sortBy(column);
	}
}
