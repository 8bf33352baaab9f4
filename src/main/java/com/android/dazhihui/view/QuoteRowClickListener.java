/*
 * Forwards the tapped row's position to StockListScreen.openRow.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点行情列表的一行: 打开该股
 */
final class QuoteRowClickListener implements AdapterView.OnItemClickListener {
	final StockListScreen screen;

	QuoteRowClickListener(StockListScreen screen) {
		this.screen = screen;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		screen.openRow(position);
	}
}
